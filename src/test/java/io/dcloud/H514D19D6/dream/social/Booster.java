package io.dcloud.H514D19D6.dream.social;

import io.dcloud.H514D19D6.dream.support.AppRunner;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

/** The seeded booster (13800000002, user 10002) acting from their own client. */
final class Booster {

    static final String ID = "10002";

    private Booster() {
    }

    /** The booster takes a hall order of the publisher, which puts them in a running order. */
    static void takes(String serialNo) {
        String token = JsonParser.parseString(AppRunner.post("UserLogin", "LoginID", "13800000002", "Pwd", "abc123"))
                .getAsJsonObject().get("Token").getAsString();
        assertEquals("{\"Result\":1}", AppRunner.post("LevelOrderAccept", "UserID", ID, "Token", token,
                "ODSerialNo", serialNo, "Stamp", "1", "PayPass", "123456").replace(" ", ""));
    }
}
