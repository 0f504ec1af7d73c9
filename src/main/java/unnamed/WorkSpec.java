package unnamed;

/**
 * Library internal (media3 session): the per-controller manager of sequenced result futures
 * that WorkSpecState keeps for each connected controller. Nothing in the tree calls into it yet,
 * so it only carries its identity.
 */
public final class WorkSpec {
}
