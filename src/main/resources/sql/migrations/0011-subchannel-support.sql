-- schema step 0011
CREATE TABLE sub_channel (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    channel_id INTEGER
);
