-- schema step 0000
CREATE TABLE _schema (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    version INTEGER,
    hash TEXT,
    filename TEXT,
    migrated INTEGER
);
