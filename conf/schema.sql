-- NOC database schema: the log servers that the collector polls (PostgreSQL).
CREATE SCHEMA IF NOT EXISTS pk_common;

CREATE TABLE IF NOT EXISTS pk_common.log_server (
    log_server_id   varchar(50) PRIMARY KEY,
    vendor          varchar(50) NOT NULL,
    server_type_id  integer NOT NULL,
    ip              varchar(50),
    port            integer,
    username        varchar(100),
    password        varchar(100),
    timeout         integer,
    server_license  varchar(200),
    is_log_response integer DEFAULT 0,
    version         integer,
    driver          varchar(200)
);

CREATE OR REPLACE FUNCTION pk_common.proc_getlogserverlistbytypeid(
        p_vendor varchar, p_type_id integer, OUT p_cursor refcursor) AS $$
BEGIN
    OPEN p_cursor FOR
        SELECT * FROM pk_common.log_server
        WHERE vendor = p_vendor AND server_type_id = p_type_id;
END;
$$ LANGUAGE plpgsql;
