package unnamed;

/**
 * The state a StateHolder holds; MultiRoleHandler reads its entry's enabled flag (a missing entry
 * reads as false).
 */
public class Contract {
    public ReportEntry entry;
}
