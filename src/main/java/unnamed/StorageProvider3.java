/*
 * Lists the cloud storage targets, with OUTPUT_NOT_SET when none is chosen.
 */
package unnamed;

public enum StorageProvider3 {
    S3,
    GCP,
    AZURE,
    ALIOSS,
    OUTPUT_NOT_SET;
}
