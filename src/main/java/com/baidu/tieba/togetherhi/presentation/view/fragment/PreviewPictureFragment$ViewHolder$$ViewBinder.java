/*
 * Copies views out of an inflated layout into the fields of a PreviewPictureFragment.ViewHolder,
 * and clears them again. bind runs when the holder's constructor calls ButterKnife.bind, which
 * happens before any listener is attached. unbind nulls the same twelve fields, so the holder no
 * longer keeps the view tree reachable.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class PreviewPictureFragment$ViewHolder$$ViewBinder<T extends PreviewPictureFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each pair first looks the id up in source. If the layout lacks that id, it fails with
        // the quoted field description. It then casts the view to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.preview_photo, "field 'preview_photo'");
        target.preview_photo = finder.castView(view, R.id.preview_photo, "field 'preview_photo'");
        view = finder.findRequiredView(source, R.id.th_media_close, "field 'th_media_close'");
        target.th_media_close = finder.castView(view, R.id.th_media_close, "field 'th_media_close'");
        // The title field is filled from the th_camera_title id, so the layout needs that id
        // rather than one matching the field name. The description string still names the field,
        // so error messages point at it.
        view = finder.findRequiredView(source, R.id.th_camera_title, "field 'th_media_title'");
        target.th_media_title = finder.castView(view, R.id.th_camera_title, "field 'th_media_title'");
        view = finder.findRequiredView(source, R.id.th_media_next, "field 'th_media_next'");
        target.th_media_next = finder.castView(view, R.id.th_media_next, "field 'th_media_next'");
        view = finder.findRequiredView(source, R.id.th_record_total, "field 'th_record_total'");
        target.th_record_total = finder.castView(view, R.id.th_record_total, "field 'th_record_total'");
        view = finder.findRequiredView(source, R.id.th_record, "field 'th_record'");
        target.th_record = finder.castView(view, R.id.th_record, "field 'th_record'");
        view = finder.findRequiredView(source, R.id.th_record_desc, "field 'th_record_desc'");
        target.th_record_desc = finder.castView(view, R.id.th_record_desc, "field 'th_record_desc'");
        view = finder.findRequiredView(source, R.id.th_record_del, "field 'th_record_del'");
        target.th_record_del = finder.castView(view, R.id.th_record_del, "field 'th_record_del'");
        view = finder.findRequiredView(source, R.id.th_record_voice_layout, "field 'th_record_voice_layout'");
        target.th_record_voice_layout = finder.castView(view, R.id.th_record_voice_layout, "field 'th_record_voice_layout'");
        view = finder.findRequiredView(source, R.id.th_record_voice, "field 'th_record_voice'");
        target.th_record_voice = finder.castView(view, R.id.th_record_voice, "field 'th_record_voice'");
        view = finder.findRequiredView(source, R.id.th_record_second, "field 'th_record_second'");
        target.th_record_second = finder.castView(view, R.id.th_record_second, "field 'th_record_second'");
        view = finder.findRequiredView(source, R.id.th_record_second2, "field 'th_record_second2'");
        target.th_record_second2 = finder.castView(view, R.id.th_record_second2, "field 'th_record_second2'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, in the same order. After this the holder's views must
        // not be touched, because each field is null.
        target.preview_photo = null;
        target.th_media_close = null;
        target.th_media_title = null;
        target.th_media_next = null;
        target.th_record_total = null;
        target.th_record = null;
        target.th_record_desc = null;
        target.th_record_del = null;
        target.th_record_voice_layout = null;
        target.th_record_voice = null;
        target.th_record_second = null;
        target.th_record_second2 = null;
    }
}
