package unnamed;

/**
 * What an opened chest gave (OpenChestResponse data): the reward and the wallet after it.
 */
public final class ChestResult {
    private StReward reward;
    private StWallet wallet;

    public final StReward getReward() {
        return reward;
    }

    public final StWallet getWallet() {
        return wallet;
    }
}
