/*
 * Tracks animation bookkeeping for RecyclerView view holders. infoMap links each holder to a
 * pooled ViewInfo that holds pre-layout and post-layout info plus a flag word, and removedHolders
 * keeps a list of holders. recordInfo creates entries on demand and popInfo consumes them. A
 * ViewInfo goes back to ViewInfo.pool once no pre or post flag is left, or once its holder is
 * removed, so a reference to it must not be used after that.
 */
package unnamed;

public final class HolderInfoStore {
    public final ConstructorCache infoMap = new ConstructorCache(0);
    public final HolderList removedHolders = new HolderList();

    public final void clearTransientFlag(androidx.recyclerview.widget.RecyclerView.ViewHolder tVar) {
        ViewInfo viewInfo = (ViewInfo) this.infoMap.get(tVar);
        if (viewInfo == null) {
            return;
        }
        // Clears only the lowest flag bit: -2 has every bit set except bit 0, so flags of 9 become
        // 8.
        viewInfo.flags &= -2;
    }

    public final void removeViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder tVar) {
        HolderList holderList = this.removedHolders;
        int index = holderList.size() - 1;
        // Scans from the end and marks only the last slot holding this exact holder as DELETED
        // rather than shifting the array; hasGarbage records that deleted slots now exist.
        while (index >= 0) {
            if (tVar != holderList.valueAt(index)) {
                index--;
                continue;
            }
            Object obj = holderList.values[index];
            Object obj2 = CoroutineLauncher.DELETED;
            if (obj != obj2) {
                holderList.values[index] = obj2;
                holderList.hasGarbage = true;
            }
            break;
        }
        ViewInfo viewInfo = (ViewInfo) this.infoMap.remove(tVar);
        if (viewInfo != null) {
            // Fields are reset before release so that a reused ViewInfo carries no flags or info
            // from this holder.
            viewInfo.flags = 0;
            viewInfo.preInfo = null;
            viewInfo.postInfo = null;
            ViewInfo.pool.release(viewInfo);
        }
    }

    public final void recordInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder tVar, c20 itemHolderInfo) {
        ConstructorCache constructorCache = this.infoMap;
        ViewInfo viewInfo = (ViewInfo) constructorCache.get(tVar);
        if (viewInfo == null) {
            viewInfo = ViewInfo.obtain();
            constructorCache.put(tVar, viewInfo);
        }
        viewInfo.postInfo = itemHolderInfo;
        // Flag 8 marks that post info is present; popInfo with 8 reads it back.
        viewInfo.flags |= 8;
    }

    public final c20 popInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder tVar, int i) {
        ConstructorCache constructorCache = this.infoMap;
        int index = constructorCache.indexOfKey(tVar);
        if (index >= 0) {
            ViewInfo viewInfo = (ViewInfo) constructorCache.valueAt(index);
            if (viewInfo != null) {
                int i2 = viewInfo.flags;
                // Acts only when a requested bit is set. With flags 12, popping 4 returns preInfo
                // and leaves 8, so the entry stays; popping 8 next leaves 0, which removes the
                // entry and recycles its ViewInfo.
                if ((i2 & i) != 0) {
                    int i3 = (~i) & i2;
                    viewInfo.flags = i3;
                    c20 itemHolderInfo = null;
                    if (i != 4) {
                        if (i == 8) {
                            itemHolderInfo = viewInfo.postInfo;
                        } else {
                            KeyParameterParser.throwIllegal("Must provide flag PRE or POST");
                            return null;
                        }
                    } else {
                        itemHolderInfo = viewInfo.preInfo;
                    }
                    if ((i3 & 12) == 0) {
                        constructorCache.removeAt(index);
                        viewInfo.flags = 0;
                        viewInfo.preInfo = null;
                        viewInfo.postInfo = null;
                        ViewInfo.pool.release(viewInfo);
                    }
                    return itemHolderInfo;
                }
            }
        }
        return null;
    }
}
