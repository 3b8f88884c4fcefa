/*
 * Stand-in for the Firebase Realtime Database client (firebase-database is not served here).
 * The database's content is a JSON file, read anew for every query: the one the system property
 * "database.file" names, stubs/database.json by default.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }

    static JsonElement read() {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("database.file", "stubs/database.json")))) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
