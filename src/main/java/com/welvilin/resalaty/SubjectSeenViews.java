/*
 * Stores per-subject material counts in a private preferences file and flags subjects whose
 * current count is higher than the stored one. It also styles a subject tile's icon and background
 * from the resolved look, and wraps a name and number for mixed-direction text.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import unnamed.ColorContrastUtils;
import unnamed.SubjectData;

public final class SubjectSeenViews{
	private static final String PREFS="SubjectSeen";
	public static final SubjectSeenViews INSTANCE=new SubjectSeenViews();
	// المفتاح n_<رقم المادة> يحفظ عدداً يُقارن بعدد المواد الحالي.
	private SubjectSeenViews(){}
	
	/**
	 * Returns true only when a stored count exists and is below the current count. Stored 4 with 6
	 * materials gives true; a missing key reads -1 and gives false; no id or zero materials always
	 * gives false.
	 */
	public static boolean isSeen(@NonNull Context ctx,@NonNull SubjectData subject1){
		Integer intData=subject1.getSubjectId();
		if(intData!=null){
			int id=intData;
			int total=subject1.getMaterialsCount();
			if(total>0){
				int v=ctx.getSharedPreferences(PREFS,Context.MODE_PRIVATE).getInt("n_"+id,-1);
				return v>=0&&v<total;
			}
			
			return false;
		}
		return false;
	}
	
	public static void applyStatusIcon(@NonNull View view,@NonNull SubjectData subject1){
		// أيقونة المادة بلونها على أول عنصر، وخلفية بلون المادة الشفاف.
		ViewGroup group=view instanceof ViewGroup ? (ViewGroup)view : null;
		if(group==null)
			return;
		
		// Only the first child is styled, and only when it is an ImageView; otherwise the view is
		// left unchanged.
		View fchild=group.getChildAt(0);
		ImageView iv=fchild instanceof ImageView?(ImageView)fchild:null;
		if(iv==null)
			return;
		
		String subjectName=subject1.getSubjectName();
		String subjectIcon=subject1.getSubjectIcon();
		String subjectColor=subject1.getSubjectColor();
		SubjectStyles.Look look=SubjectStyles.INSTANCE.resolveLook(subjectName,subjectIcon,subjectColor);
		iv.setImageResource(look.getIconRes());
		iv.setImageTintList(ColorStateList.valueOf(look.getColor()));
		GradientDrawable d0=new GradientDrawable();
		d0.setCornerRadius(14.0f*view.getResources().getDisplayMetrics().density);
		d0.setColor(ColorContrastUtils.setAlphaComponent(look.getColor(),46));
		view.setBackground(d0);
	}
	
	@NonNull
	public static final String bidiWrap(int val,@NonNull String name){
		return"\u2068"+name+"\u00A0"+val+"\u2069";
	}

}
