/*
 * Reads and parses the city.json asset with Gson on every call; nothing is cached.
 */
package io.dcloud.H514D19D6.dream.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.City;

/**
 * The provinces and their cities, read from the app's assets/city.json.
 */
public class CityHelper {

    public List<City> getCityList(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("city.json"), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the List<City> element type that a plain
            // class literal would erase.
            List<City> list = new Gson().fromJson(reader, new TypeToken<List<City>>() {}.getType());
            return list == null ? new ArrayList<City>() : list;
        } catch (Exception e) {
            // Read or parse failures are printed and, like an empty file, give an empty list, so
            // null is never returned.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
