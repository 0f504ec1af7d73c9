/*
 * Works as the two-argument step of a fold that builds a context element by element. The shared
 * map reference holds the elements still left to match; any copyable element whose key it contains
 * is merged and that key is removed from it, so the map ends up with only the entries that found
 * no partner.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

public final class MapMergeFunction extends Lambda implements ActionCallback2 {

   public final Ref.ObjectRef map;
   public final boolean removeEmpty;

   public MapMergeFunction(Ref.ObjectRef map, boolean removeEmpty) {
      super(2);
      this.map = map;
      this.removeEmpty = removeEmpty;
   }

   @Override
   public final Object invoke(Object accumulated, Object value) {
      CoroutineContextElement result = (CoroutineContextElement)accumulated;
      Element element = (Element)value;
      // Elements that are not CopyableElement are added to the running result unchanged.
      if(!(element instanceof CopyableElement)) {
         return result.plus((CoroutineContextElement)element);
      } else {
         Ref.ObjectRef leftover = this.map;
         // No entry with this key is left in the shared map, so the element is added as it is, or
         // through copyForChild when removeEmpty is true.
         if(((CoroutineContextElement)leftover.element).get(element.getKey()) == null) {
            CopyableElement copyable = (CopyableElement)element;
            Object added = copyable;
            if(this.removeEmpty) {
               added = copyable.copyForChild();
            }

            return result.plus((CoroutineContextElement)added);
         } else {
            // The key is removed before the merged element is added, so a second element with the
            // same key takes the branch above.
            leftover.element = ((CoroutineContextElement)leftover.element).minusKey(element.getKey());
            return result.plus(((CopyableElement)element).mergeForChild());
         }
      }
   }
}
