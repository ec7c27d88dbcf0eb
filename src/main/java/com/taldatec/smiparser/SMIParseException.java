package com.taldatec.smiparser;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The <code>SMIParseException</code> is identical to <code>Exception</code> if
 * only a string message is set. Using the other constructors the exceptions
 * get more detailed.<p>
 *
 */
public class SMIParseException extends Exception {

    // General errors: file not found, IO error

    public static final int UNKNOWN = 0;
    /**
     * The file could not be found.
     */
    public static final int FILE_NOT_FOUND = 10;
    /**
     * No IO access to the file.
     */
    public static final int IO_ERROR = 20;

    // Lexical error

    public static final int LEXICAL_ERROR = 50;

    // Syntax errors
    public static final int PARSE = 1000;
    /**
     * Codes are plain ints grouped by range: 1000s syntax, 1100s imports, 1200s per-item
     * consistency, 1500-1600 references.
     */
    public static final int PARSE_DISPLAYHINT = 1001;
    public static final int PARSE_EXTUTCTIME = 1002;
    public static final int IDENTIFIER_TOO_LONG = 1010;
    public static final int DUPLICATE_IDENTIFIER = 1020;
    public static final int ILLEGAL_CLAUSE = 1050;

    // Import errors
    public static final int IMPORT_UNKNOWN = 1100;
    public static final int CIRCULAR_IMPORT = 1101;
    public static final int DUPLICATE_IMPORT_SOURCE = 1102;
    public static final int WRONG_IMPORT = 1110;
    public static final int MISSING_IMPORT = 1111;
    public static final int INCONSISTENT_IMPORT = 1112;
    public static final int DUPLICATE_IMPORT = 1113;
    public static final int ILLEGAL_IMPORT = 1114;
    public static final int MODULE_ORDER = 1150;

    // Consistency errors per item
    public static final int INCONSISTENT_SYNTAX = 1200;
    public static final int INCONSISTENT_STATUS = 1201;
    public static final int INCONSISTENT_ACCESS = 1202;
    public static final int CONDITIONAL_GROUP_IS_ALSO_MANDATORY = 1210;
    public static final int VARIATION_NOT_IN_GROUP = 1211;
    public static final int ILLEGAL_ACCESS_FOR_NOTIFY_VARIATION = 1212;
    public static final int CREATION_REQUIRES_NOT_ALLOWED = 1220;
    public static final int CREATION_REQUIRES_ONLY_READCREATE_COLS = 1221;

    // References: not defined or in an illegal context
    public static final int UNDEF_SYNTAX = 1500;
    public static final int UNDEF_OBJECT = 1501;
    public static final int UNDEF_NAME = 1502;
    public static final int REFERENCE_IS_NOT_A_TABLE = 1600;
    public static final int REFERENCE_IS_NOT_GROUP = 1601;
    public static final int REFERENCE_IS_NOT_OBJECTTYPE = 1602;

    // inconsistencies of definitions that are referred by other definitions
    // Test e.g. inconsistencies of types
    public static final int WRONG_TYPE = 1700;
    public static final int INCONSISTENT_TABLE = 1800;
    public static final int INCONSISTENT_TABLE_DEF = 1801;
    public static final int INVALID_INDEX = 1810;
    public static final int INVALID_INDEX_LENGTH = 1812;
    public static final int INVALID_INDEX_IMPLIED_LENGTH = 1813;
    /**
     * Numbered 1811 although listed after 1812 and 1813, so the values are not in declaration
     * order.
     */
    public static final int MISSING_INDEX = 1811;
    public static final int NEGATIVE_INDEX = 1820;
    public static final int SCALAR_INDEX = 1850;
    public static final int SCALAR_WITH_INDEX = 1851;
    public static final int DUPLICATE_REGISTRATION = 2000;
    public static final int ILLEGAL_REGISTRATION = 2010;

    // Default value errors
    public static final int DEFAULT_VALUE_OUT_OF_RANGE = 3000;
    public static final int DEFAULT_VALUE_SIZE_OUT_OF_RANGE = 3001;
    public static final int DEFAULT_VALUE_INVALID = 3002;
    public static final int DEFAULT_VALUE_ILLEGAL = 3003;

    // Syntax refinement that is not allowed from base type
    public static final int INVALID_SYNTAX_REFINEMENT = 4000;
    public static final int INVALID_RANGE = 4010;

    // DISPLAY-HINT not allowed or used with a wrong type
    public static final int DISPLAYHINT_NOT_ALLOWED = 4100;
    public static final int DISPLAYHINT_WRONG_TYPE = 4101;

    public static final int NOT_IN_GROUP = 5000;
    public static final int NOACCESS_IN_GROUP = 5100;

    // PIB specific:

    public static final int PIB_INDEX_NOT_INSTANCEID = 1815;

    /**
     * True only when one of the constructors taking an error type was used; the message-only
     * constructors leave errorType at UNKNOWN.
     */
    public boolean typedException = false;
    public int errorType = UNKNOWN;
    public FileError fileError = null;
    public Vector objects = null;
    private List errorList = null;


    /**
     * Creates a new instance of <code>SMIParseException</code> without detail
     * message.
     */
    public SMIParseException() {
    }


    /**
     * Constructs an instance of <code>SMIParseException</code> with the
     * specified detail message.
     * @param msg The exception's detail message.
     */
    public SMIParseException(String msg) {
        super(msg);
    }


    /**
     * Constructs an instance of <code>SMIParseException</code> with
     * with the specified detail message and type
     * @param msg The exception's detail message.
     * @param errType The error type
     */
    public SMIParseException(String msg, int errType) {
        super(msg);
        typedException = true;
        errorType = errType;
    }


    /**
     * Constructs an instance of <code>SMIParseException</code> with
     * with the specified detail message and type and set of involved objects
     * @param msg The exception's detail message.
     * @param errType The error type
     * @param objects a vector of involved objects (SMIModule, SMIDefinition) at
     * which the error occurred.
     */
    public SMIParseException(String msg, int errType, Vector objects) {
        super(msg);
        typedException = true;
        errorType = errType;
        this.objects = objects;
    }


    /**
     * Constructs an instance of <code>SMIParseException</code> with the
     * specified detail message, type and extended error information.<p>
     *
     * @param msg The exception's detail message.
     * @param errType One of the <code>SMIParseException</code> constants.
     * @param ex Some parent exception.
     */
    public SMIParseException(String msg, int errType, FileError ex) {
        super(msg);
        typedException = true;
        errorType = errType;
        fileError = ex;
    }


    /**
     * Constructs an instance of <code>SMIParseException</code> with the
     * specified type and extended error information.<p>
     *
     * @param ex The parent exception containing more specific information
     * @param errType One of the <code>SMIParseException</code> constants.
     */
    public SMIParseException(FileError ex, int errType) {
        typedException = true;
        errorType = errType;
        fileError = ex;
    }


    /**
     * Constructs an instance of <code>SMIParseException</code> with the
     * specified type and extended error information.<p>
     *
     * @param ex The parent exception containing more specific information
     * @param errType One of the <code>SMIParseException</code> constants.
     * @param objects a vector of involved objects (SMIModule, SMIDefinition) at
     * which the error occurred.
     */
    public SMIParseException(FileError ex, int errType, Vector objects) {
        typedException = true;
        errorType = errType;
        fileError = ex;
        this.objects = objects;
    }

    public List getErrorList() {
        return errorList;
    }

    public void setErrorList(List errorList) {
        this.errorList = errorList;
    }

    /**
     * Adds ex to errors unless an equal entry is already present, and returns whether it was
     * added. Duplicates are detected with List.contains, so this depends on equals below.
     */
    public static boolean addUniqueException(List errors, Exception ex) {
        if (!errors.contains(ex)) {
            // A FileError that is not already an SMIParseException is wrapped. The wrapper keeps
            // the FileError for location info and equality, and copies its message and error type.
            if (!(ex instanceof SMIParseException) && (ex instanceof FileError)) {
                FileError err = (FileError)ex;
                errors.add(new SMIParseException(ex.getMessage(), err.getErrorType(), err));
            }
            else {
                errors.add(ex);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SMIParseException) {
            SMIParseException pex = (SMIParseException)obj;
            // Equal only with the same errorType. If pex has a FileError, the two FileErrors are
            // compared. If neither has one, the messages are compared. If only this has one, the
            // result is false.
            return (pex.errorType == errorType) &&
                   (
                           ((pex.fileError != null) && pex.fileError.equals(fileError)) ||
                                   ((pex.fileError == null) && (fileError == null) && java.util.Objects.equals(pex.getMessage(), getMessage()))
                   );
        }
        return false;
    }

    /**
     * In case that JTB created nodes are not being processed by the SMIParser
     * they might keep unused tokens which can be freed to reduce memory
     * requirements.
     */
    public void freeUnusedTokens() {
        // Skipping a self-reference keeps the recursive call from looping on this instance.
        if ((fileError != null) && (fileError != this)) {
            fileError.freeUnusedTokens();
        }
        if (errorList != null) {
            Iterator it = errorList.iterator();
            while (it.hasNext()) {
                Object fe = it.next();
                // The list may contain this exception itself; recursing into it would never end.
                if (fe == this) {
                    continue;
                }
                // Entries of other types are ignored.
                if (fe instanceof FileError) {
                    ((FileError)fe).freeUnusedTokens();
                }
                else if (fe instanceof SMIParseException) {
                    ((SMIParseException)fe).freeUnusedTokens();
                }
            }
        }
    }

    /**
     * Location info exists only through a FileError; exceptions built from a message alone report
     * false.
     */
    public boolean hasLocationInfo() {
        return (fileError != null);
    }
}
