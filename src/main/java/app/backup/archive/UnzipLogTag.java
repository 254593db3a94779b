package app.backup.archive;

/**
 * Log tag of the template unzip and restore (TemplateImportTask).
 */
public class UnzipLogTag {
    public static final String TAG = UnzipLogTag.class.getSimpleName();
}
