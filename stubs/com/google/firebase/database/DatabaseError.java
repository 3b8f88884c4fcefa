/* Stand-in for the Firebase Realtime Database client: the file-backed database never cancels a query. */
package com.google.firebase.database;

public class DatabaseError {
}
