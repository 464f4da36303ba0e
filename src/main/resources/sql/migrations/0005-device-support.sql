-- schema step 0005
CREATE TABLE device (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    application_id INTEGER
);
CREATE TABLE channel (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    device_id INTEGER,
    time_out_period TEXT,
    units_type TEXT
);
