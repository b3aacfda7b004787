/*
 * Gathers the shared string and integer constants used across the program: vendor names, line
 * terminators, log action codes, stored procedure package names, component type codes, parser
 * package and folder locations, fault and KPI labels, column names, date patterns, SQL keywords
 * and table names. The class is final and holds only static values, which callers read as
 * Constants.NAME or through its two inner classes.
 */
package com.jalrolix.nocpro.common;

public final class Constants {

    public static final String NOKIA = "Nokia";
    public static final String ERICSSON = "Ericsson";
    public static final String HUAWEI = "Huawei";
    public static final String TEKELEC = "Tekelec";
    public static final String ZTE = "Zte";
    public static final String TEKELEC_FIVE_MINUTES = "TekelectFiveMins";
    // Login
    public static final long TIME_LIMIT = 1000 * 60;
    // ============= Common ====================
    public static final String ENTER_KEY = "\r\n";
    public static final String ENTER_KEY2 = "\n";
    public static final String SPACE_CHARACTER = " ";
    public static final String NOT_ACCEPTED = "NOT ACCEPTED";
    public static final int MAX_RETRY = 3;
    // ============== Log action type ====================
    public static final int INIT_ACTION = 0;
    public static final int UPDATE_ACTION = 1;
    public static final int NO_ACTION = 2;
    public static final int DELETE_ACTION = 3;
    // ============= Procedure name ========================
    public static final String PK_COMMON_NAME = "PK_COMMON";
    public static final String PK_CORE_ALARM_NAME = "PK_CORE_MOBILE_ALARM";
    public static final String PK_MOBILE_ALARM_NAME = "PK_MOBILE_ALARM";
    // Component Type
    public static final int TYPE_MSC = 3;
    public static final int TYPE_GMSC = 4;
    public static final int TYPE_HLR = 5;
    public static final int TYPE_MSS = 6;
    public static final int TYPE_MGW = 7;
    public static final int TYPE_STP = 8;
    // Class
    public static final String ERICSSON_PARSER_PACKAGE = "com.jalrolix.nocpro.coremobile.ericsson.";
    public static final String NOKIA_PARSER_PACKAGE = "com.jalrolix.nocpro.coremobile.nokia.";
    public static final String HUAWEI_PARSER_PACKAGE = "com.jalrolix.nocpro.coremobile.huawei.";
    public static final String TEKELEC_PARSER_PACKAGE = "com.jalrolix.nocpro.coremobile.tekelec.";
    // Parser directory
    public static final String ERICSSON_PARSER_FOLDER = "../parser/ericsson";
    public static final String NOKIA_PARSER_FOLDER = "../parser/nokia";
    public static final String HUAWEI_PARSER_FOLDER = "../parser/huawei";
    public static final String TEKELEC_PARSER_FOLDER = "../parser/tekelec";
    // Fault types
    public static final String WARNING_TYPE_A1 = "A1";
    public static final String WARNING_TYPE_A2 = "A2";
    // Fault levels
    public static final String FAULT_LEVEL_CRITICAL = "CRITICAL";
    public static final String FAULT_LEVEL_MAJOR = "MAJOR";
    public static final String FAULT_LEVEL_MINOR = "MINOR";
    // KPI types
    public static final String WARNING_TYPE_KPI1 = "KPI1";
    public static final String WARNING_TYPE_KPI2 = "KPI2";
    public static final String WARNING_TYPE_KPI3 = "KPI3";
    // Nokia commands
    public static final String NOKIA_MSS_COMMAND_AL2 = "MSS_AL2";
    public static final String NOKIA_MSS_COMMAND_AL3 = "MSS_AL3";
    public static final String NOKIA_MGW_COMMAND_AL2 = "MGW_AL2";
    public static final String NOKIA_MGW_COMMAND_AL3 = "MGW_AL3";
    // Ericsson
    public static final String ERICSSON_MGW_SPLIT = "ALARM DATA";
    // Core Alarm Fault Group Name
    public static final String CORE_ALARM_FAULT_GROUP = "CORE_FAULT";
    // Column name
    public static final String COLUMN_CPU = "CPU";
    public static final String COLUMN_MSU = "MSU";
    public static final String COLUMN_CARDNO = "CARDNO";
    public static final String COLUMN_PST = "PST";
    public static final String COLUMN_SST = "SST";
    public static final String KPI_REJECT_CMD = "Cmd Rej";
    // Date Time
    public static final String PATTERN_yyMMdd_hhmm = "yyMMdd HHmm";
    public static final String PATTERN_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";

    /**
     * SQL fragments and punctuation for building query strings; although this is a non-static
     * inner class it can hold these static fields because they are compile-time constant strings,
     * and they are read as Constants.CH.NAME without any instance.
     */
    public class CH {

        public static final String EMPTY = "";
        public static final String SPACE = " ";
        public static final String COMMA = ",";
        public static final String QUESTION = "?";
        public static final String ORDER = "ORDER BY";
        public static final String WHERE = "WHERE";
        public static final String AND = "AND";
        public static final String CONDITION = "conditon";
        public static final String FROM = "FROM";
    }

    /**
     * Database table names, grouped by equipment kind, most with a current table and a matching
     * history table.
     */
    public class TableName {

        /**
         * Table name
         */
        public static final String ALARM_TABLE = "ALARM";
        // Agent ALarm table
        final public static String AGENT_ALARM_TABLE = "AGENT_ALARM";
        final public static String AGENT_STATUS_CURRENT_TABLE = "AGENT_STATUS_CURRENT";
        final public static String AGENT_STATUS_HISTORY_TABLE = "AGENT_STATUS_HISTORY";
        final public static String AGENT_TABLE = "AGENT";
        // Battery
        final public static String BATTERY_CURRENT_TABLE = "BATTERY_CURRENT";
        final public static String BATTERY_HISTORY_TABLE = "BATTERY_HISTORY";
        // Component table
        public static final String COMPONENT_TABLE = "COMPONENT";
        public static final String COMPONENT_TYPE_TABLE = "COMPONENT_TYPE";
        // Conditioner
        final public static String CONDITIONER_CURRENT_TABLE = "CONDITIONER_CURRENT";
        final public static String CONDITIONER_HISTORY_TABLE = "CONDITIONER_HISTORY";
        // DC RACK
        final public static String DCRACK_CURRENT_TABLE = "DCRACK_CURRENT";
        final public static String DCRACK_HISTORY_TABLE = "DCRACK_HISTORY";
        // Generator
        final public static String GENERATOR_CURRENT_TABLE = "GENERATOR_CURRENT";
        final public static String GENERATOR_HISTORY_TABLE = "GENERATOR_HISTORY";
    }
}
