package unnamed;

/**
 * Kinds of zip archive records, told apart by their signature.
 */
public enum ExtraRecordSignature {
    LOCAL_FILE_HEADER,
    END_OF_CENTRAL_DIRECTORY,
    AES_EXTRA_DATA_RECORD
}
