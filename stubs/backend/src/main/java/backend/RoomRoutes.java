package backend;

/*
 * The backend stand-in's voice-room calls (the chat backend's Chatroom/ and User/ paths through
 * NewGet/NewPost): {Tag, Data, Message} replies over the Store's users and the rooms of
 * backend/data.json.
 */

final class RoomRoutes {

    private final Store store;

    RoomRoutes(Store store) {
        this.store = store;
    }

    void register() {
    }
}
