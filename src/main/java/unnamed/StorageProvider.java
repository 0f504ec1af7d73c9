/*
 * Lists cloud storage backends plus a value for when no output is set.
 */
package unnamed;

public enum StorageProvider {
    S3,
    GCP,
    AZURE,
    ALIOSS,
    OUTPUT_NOT_SET
}
