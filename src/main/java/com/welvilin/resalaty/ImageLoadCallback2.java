package com.welvilin.resalaty;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import unnamed.Objects2;
import unnamed.Payload2;
import unnamed.Session;
import unnamed.StateListener;

/**
 * Sizes a media cell once its image arrives. Holder, url and owner are fixed at creation, so the
 * check below decides whether the cell still belongs to this url.
 */
public final class ImageLoadCallback2 implements StateListener {

    public ImageLoadCallback2(@NonNull MediaGroupOverlay.MediaAdapter.MediaViewHolder holder, @NonNull String url, @NonNull MediaGroupOverlay owner) {
        this.holder = holder;
        this.url = url;
        this.owner = owner;
    }

    final MediaGroupOverlay.MediaAdapter.MediaViewHolder holder; final String url; final MediaGroupOverlay owner;

    @Override
        public void onResult(@NonNull Session session, @NonNull Payload2 payload2) {
            // لا إجراء هنا.
         }

    @Override
        public void onEvent(Object resource, int code, Object extra) {
        // The cast assumes the resource is a Drawable. Any other type throws ClassCastException.
        Drawable d = (Drawable)resource;
            // اضبط النسبة فقط إن كان العنصر ما زال يعرض الرابط نفسه
            if (Objects2.c(holder.getMediaView().getTag(), url)) {
                owner.adjustAspectRatio(holder.getMediaView(), d.getIntrinsicWidth(), d.getIntrinsicHeight());}
        }
    }
