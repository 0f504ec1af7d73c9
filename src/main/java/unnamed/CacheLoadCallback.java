/*
 * Receives load callbacks for a SessionHolder: an error goes to its store, while a subscription is
 * saved, wrapped in a new CryptoHolder, and releases the store's queued entries to its handler.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class CacheLoadCallback extends EmojiCompatListener {
   public final SessionHolder host;

   public CacheLoadCallback(SessionHolder host) {
      this.host = host;
   }

   @Override
   public final void onError(Throwable error) {
      this.host.store.fail(error);
   }

   @Override
   public final void onSubscribe(Subscription subscription) {
      SessionHolder host = this.host;
      host.subscription = subscription;
      CacheStore2 store = host.store;
      // The last CryptoHolder argument comes from Api34Impl on API 34 and above, otherwise from
      // LegacyCompat.
      host.crypto = new CryptoHolder(host.subscription, store.cryptoConfig, store.cryptoOptions,
            Build.VERSION.SDK_INT >= 34 ? Api34Impl.defaultValue() : LegacyCompat.defaultValue());
      store = this.host.store;
      ArrayList drained = new ArrayList();
      ((ReadWriteLock)store.lock).writeLock().lock();

      try {
         store.state = 1;
         drained.addAll(store.pending);
         store.pending.clear();
      } finally {
         ((ReadWriteLock)store.lock).writeLock().unlock();
      }

      // Dispatch is posted to the store's handler after the lock is released, and it carries the
      // drained copy.
      store.handler.post(new CallbackDispatcher3(drained, store.state, null));
   }
}
