package unnamed;

/**
 * Reply to sup_sim_begin: the simulated identity, read by LoginResponseCallback as a LoginResponse
 * (status, message, user, phone, children and the simulation's label).
 */
public final class SupSimResponse extends LoginResponse {
}
