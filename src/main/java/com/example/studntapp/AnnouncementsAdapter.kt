/*
 * Shows announcement cards in a RecyclerView as a vertical list, a horizontal carousel or
 * full-size pager pages, loading each image through a chain of fallback URLs. New data arrives
 * through submit, which diffs by id and content before replacing the list. When the attached
 * RecyclerView stops scrolling, the card nearest its centre plays a muted, looping preview clipped
 * to its first five seconds. Scrolling, rebinding, recycling or detaching releases that preview,
 * so at most one ExoPlayer exists at a time, tracked by activePlayer and activeHolder.
 */
package com.example.studntapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import kotlin.math.abs

class AnnouncementsAdapter(
    private var list: List<AnnouncementItem>,
    private val horizontal: Boolean = false,
    private val pager: Boolean = false,
    private val onClick: (AnnouncementItem) -> Unit
) : RecyclerView.Adapter<AnnouncementsAdapter.VH>() {

    /**
     * Stable ids come from each item's id, so ids must be unique within the list.
     */
    init { setHasStableIds(true) }

    fun submit(newList: List<AnnouncementItem>) {
        // The diff runs on the calling thread against the current list, before the field is
        // replaced.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = list.size
            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return list[oldItemPosition].id == newList[newItemPosition].id
            }

            // Any change to a shown text field, the image or the video marks the item as changed
            // and triggers a rebind.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val o = list[oldItemPosition]
                val n = newList[newItemPosition]
                return o.image == n.image &&
                        o.createdAt == n.createdAt &&
                        o.title == n.title &&
                        o.summary == n.summary &&
                        o.content == n.content &&
                        o.tag == n.tag &&
                        o.video == n.video
            }
        })
        // The list is swapped before dispatching, so rebinds triggered by the diff read the new
        // items.
        list = newList
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long = list[position].id.toLong()

    /* ---- Inline looping preview for videos ---- */
    private var activePlayer: ExoPlayer? = null
    private var activeHolder: VH? = null
    private var attachedRv: RecyclerView? = null
    /**
     * Preview length in milliseconds; the media item is clipped to end at 5 s.
     */
    private val teaserMs = 5_000L

    /**
     * Dragging or settling releases the player at once, and a new preview starts only once
     * scrolling is idle again.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) playCentered(recyclerView)
            else releaseActive()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachedRv = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        // Posting defers the check until after the first layout, when children exist; without it
        // childCount is 0 and nothing plays.
        recyclerView.post { if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) playCentered(recyclerView) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        releaseActive()
        attachedRv = null
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val card: View = v.findViewById(R.id.cardAnnouncement)
        val image: ImageView = v.findViewById(R.id.ivAnnImage)
        val teaser: PlayerView = v.findViewById(R.id.pvAnnTeaser)
        val tag: TextView = v.findViewById(R.id.tvAnnTag)
        val date: TextView = v.findViewById(R.id.tvAnnDate)
        val title: TextView = v.findViewById(R.id.tvAnnTitle)
        val body: TextView = v.findViewById(R.id.tvAnnBody)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_announcement, parent, false)

        // Pager takes precedence over horizontal when both are true.
        if (pager) {
            // Pager pages fill the whole parent
            v.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else if (horizontal) {
            val lp = v.layoutParams
            // For a parent 1000 px wide, each card is 820 px, leaving part of the next card
            // visible.
            lp.width = (parent.width * 0.82f).toInt()
            v.layoutParams = lp
        }
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val a = list[position]
        holder.tag.text = a.tag ?: "إعلان"
        holder.date.text = a.createdAt ?: ""
        holder.title.text = a.title ?: ""
        // The body prefers summary, then falls back to content, then to empty text.
        holder.body.text = a.summary ?: a.content ?: ""

        // A rebound holder may still show the previous item's preview, so that preview is stopped
        // before the new data is shown.
        if (holder === activeHolder) releaseActive()
        holder.teaser.visibility = View.GONE

        val ctx = holder.image.context
        val cands = RetrofitClient.newsImageCandidates(a.image)
        if (cands.isEmpty()) {
            Glide.with(ctx).clear(holder.image)
            holder.image.setImageDrawable(null)
        } else {
            // The signature changes whenever image or createdAt changes, so a cached bitmap for an
            // old value is not reused.
            val sig = ObjectKey("${a.image ?: ""}:${a.createdAt ?: ""}")
            // Last candidate is the final fallback; earlier ones are tried first
            var rb = Glide.with(ctx).load(cands.last()).signature(sig)
            // With candidates [A, B, C], C is built first, then B with C as its error fallback,
            // then A with that chain; Glide tries A, then B, then C.
            for (i in cands.size - 2 downTo 0) {
                rb = Glide.with(ctx).load(cands[i]).signature(sig).error(rb)
            }
            // Decoding to 900x520 with RGB_565, which uses two bytes per pixel instead of four,
            // keeps bitmap memory low.
            rb.diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .override(900, 520)
                .format(DecodeFormat.PREFER_RGB_565)
                .dontAnimate()
                .into(holder.image)
        }

        holder.card.setOnClickListener { onClick(a) }
    }

    override fun onViewRecycled(holder: VH) {
        if (holder === activeHolder) releaseActive()
        Glide.with(holder.image.context).clear(holder.image)
        super.onViewRecycled(holder)
    }

    /**
     * Detaches the player from its view before releasing it; does nothing when no preview is
     * active.
     */
    private fun releaseActive() {
        activeHolder?.teaser?.apply { player = null; visibility = View.GONE }
        activePlayer?.release()
        activePlayer = null
        activeHolder = null
    }

    private fun playCentered(rv: RecyclerView) {
        if (rv.childCount == 0) return
        // Children are laid out in the RecyclerView's own coordinates
        val vertical = rv.layoutManager?.canScrollVertically() == true
        // With a vertical RecyclerView 1000 px tall, the centre is 500; a child spanning 300–700
        // has centre 500 and distance 0, so it wins.
        val center = if (vertical) rv.height / 2 else rv.width / 2
        var best: VH? = null
        var bestDist = Int.MAX_VALUE
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val c = if (vertical) (child.top + child.bottom) / 2 else (child.left + child.right) / 2
            val d = abs(c - center)
            if (d < bestDist) {
                bestDist = d
                best = rv.getChildViewHolder(child) as? VH
            }
        }
        val holder = best ?: return
        val pos = holder.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        // The centred card is already playing, so the preview is not restarted.
        if (holder === activeHolder && activePlayer != null) return

        val a = list[pos]
        val vid = RetrofitClient.fileUrl(a.video, "uploads/news/")
        // Releasing comes before the null check, so a centred card without video still stops the
        // previous preview.
        releaseActive()
        if (vid == null) return

        val p = ExoPlayer.Builder(rv.context).build().apply {
            volume = 0f
            repeatMode = Player.REPEAT_MODE_ALL
            setMediaItem(
                MediaItem.Builder()
                    .setUri(vid)
                    .setClippingConfiguration(
                        MediaItem.ClippingConfiguration.Builder()
                            .setEndPositionMs(teaserMs)
                            .build()
                    ).build()
            )
            prepare()
            playWhenReady = true
        }
        holder.teaser.player = p
        holder.teaser.visibility = View.VISIBLE
        activePlayer = p
        activeHolder = holder
    }

    override fun getItemCount(): Int = list.size
}
