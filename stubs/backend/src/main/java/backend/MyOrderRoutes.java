package backend;

/*
 * The backend stand-in's calls of my order's detail screen that OrderRoutes does not answer:
 * the order's promotion banner. No promotion runs here, so its list is empty (the screen hides
 * the banner).
 */

import com.google.gson.JsonArray;

final class MyOrderRoutes {

    private final Store store;

    MyOrderRoutes(Store store) {
        this.store = store;
    }

    void register() {
        store.routes.put("revision/OrderDetailActivity", f -> Store.ok(new JsonArray()));
    }
}
