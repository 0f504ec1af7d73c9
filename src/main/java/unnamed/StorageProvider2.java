/*
 * Enumerates the storage provider choices, with OUTPUT_NOT_SET for when none is chosen.
 */
package unnamed;

public enum StorageProvider2 {
   S3,
   GCP,
   AZURE,
   ALIOSS,
   OUTPUT_NOT_SET
}
