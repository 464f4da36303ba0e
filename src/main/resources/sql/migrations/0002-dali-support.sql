-- schema step 0002
CREATE TABLE dali_ext_property (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_session_id INTEGER,
    line_id INTEGER,
    name TEXT,
    value TEXT
);
CREATE TABLE dali_catalog_type (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    display_name TEXT,
    table_name TEXT
);
CREATE TABLE dali_device (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_line_id INTEGER,
    sch_name TEXT,
    sch_version INTEGER
);
CREATE TABLE dali_line (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_session_id INTEGER,
    line_id INTEGER
);
CREATE TABLE dali_non_device_param (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    type_id INTEGER,
    parent_id INTEGER,
    sch_name TEXT,
    sch_version INTEGER,
    value TEXT
);
CREATE TABLE dali_channel (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_device_id INTEGER,
    is_reconciled BOOLEAN,
    dali_oid INTEGER,
    short_address INTEGER,
    sch_name TEXT,
    sch_version INTEGER
);
CREATE TABLE dali_ecg_property (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_channel_id INTEGER,
    name TEXT,
    value TEXT
);
CREATE TABLE dali_session (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    unit_oid TEXT,
    serial_number TEXT,
    catalog_number TEXT,
    last_modified INTEGER,
    version INTEGER
);
CREATE TABLE dali_non_device_param_type (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    display_name TEXT,
    table_name TEXT
);
CREATE TABLE dali_catalog (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    type_id INTEGER,
    name TEXT,
    version INTEGER,
    value TEXT
);
