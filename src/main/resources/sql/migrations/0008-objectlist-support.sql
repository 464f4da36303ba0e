-- schema step 0008
CREATE TABLE nac_object_list (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    unit_id INTEGER
);
CREATE TABLE nac_object (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    application_address TEXT,
    network_address TEXT,
    group_address TEXT,
    device_address TEXT,
    channel_address TEXT,
    dali_line TEXT,
    dali_object_id TEXT,
    export_flag TEXT,
    log_flag TEXT,
    comment TEXT,
    keywords TEXT
);
