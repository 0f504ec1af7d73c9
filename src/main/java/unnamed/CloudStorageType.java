/*
 * Names four cloud storage kinds plus an OUTPUT_NOT_SET value.
 */
package unnamed;

public enum CloudStorageType {
    S3,
    GCP,
    AZURE,
    ALIOSS,
    OUTPUT_NOT_SET
}
