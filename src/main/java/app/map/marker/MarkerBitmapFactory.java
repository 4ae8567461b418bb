/*
 * Turns map-pin layouts into bitmap descriptors for both Google Maps and AMap. Each public method
 * pairs with a private view builder that inflates a layout with no parent and fills it, either
 * setting its text and image views directly or handing the values to one of the bind methods of
 * X8MapPointMarkerViewGroup. createBitmap then measures, lays out and draws that view into a
 * bitmap, which the matching descriptor factory wraps. The AMap methods reuse the same private
 * builders through amap, so a layout change alters both maps' pins. Nothing is cached: every call
 * inflates and rasterizes anew.
 */
package app.map.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8MapPointMarkerViewGroup;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import util.UnitFormatter;
import mapmarker.MarkerDescriptorFactory;

/**
 * Builds Google Maps {@link BitmapDescriptor}s for the various X8 map pins.
 *
 * <p>Each marker is inflated from an XML layout ({@code x8_map_*_view}) and
 * rasterized via {@link #createBitmap(View, Context)}.</p>
 */
public class MarkerBitmapFactory extends MarkerDescriptorFactory {

    public static Bitmap createBitmap(View markerView, Context context) {
        // A null view gives a null bitmap, which the public methods pass straight on to the
        // descriptor factory.
        if (markerView == null) {
            return null;
        }
        // The view has no parent to constrain it, so UNSPECIFIED in both directions lets it take
        // the size its content asks for.
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout gives the view its measured size; without this step getWidth and getHeight would
        // still be 0.
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        // ARGB_8888 has an alpha channel, so areas the view leaves unpainted stay transparent
        // around the pin. A view measuring 0 in either dimension makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(markerView.getWidth(), markerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        markerView.draw(canvas);
        return bitmap;
    }

    /**
     * Uses the drawable resource as the pin; no layout is inflated.
     */
    public BitmapDescriptor fromResource(Context context, int resource) {
        return BitmapDescriptorFactory.fromResource(resource);
    }

    public BitmapDescriptor createPointMarker(Context context, int mMarkerImageViewRes, float mHeight, int pointPos) {
        // Inflates the numbered pin and rasterizes it in one step, producing a new bitmap on every
        // call.
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createPointMarkerView(context, mMarkerImageViewRes, mHeight, pointPos), context));
    }

    private View createPointMarkerView(Context context, int mMarkerImageViewRes, float mHeight, int pointPos) {
        // Inflating with a null root returns the layout's root view unattached, so createBitmap
        // alone decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_custom_mark_view, (ViewGroup) null);
        TextView heightTv = view.findViewById(R.id.point_heightValue);
        TextView tvPointPos = view.findViewById(R.id.tv_pos);
        // Concatenation gives the index as decimal text, for example 7 becomes "7".
        String strPointPos = "" + pointPos;
        tvPointPos.setText(strPointPos);
        heightTv.setText(UnitFormatter.format(mHeight, 0, true));
        ImageView mMarkerImageView = view.findViewById(R.id.markerIcon);
        // 0 is never a valid resource id, so passing 0 keeps the background set in the layout.
        if (mMarkerImageViewRes != 0) {
            mMarkerImageView.setBackgroundResource(mMarkerImageViewRes);
        }
        return view;
    }

    public BitmapDescriptor createPointMarkerSimple(Context context, int mMarkerImageViewRes, float mHeight, int pointPos) {
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createPointMarkerSimpleView(context, mMarkerImageViewRes, mHeight, pointPos), context));
    }

    private View createPointMarkerSimpleView(Context context, int mMarkerImageViewRes, float mHeight, int pointPos) {
        // Like the numbered pin but on a layout with only the height text and the icon.
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_custom_mark_view_for_point, (ViewGroup) null);
        TextView heightTv = view.findViewById(R.id.point_heightValue);
        heightTv.setText(UnitFormatter.format(mHeight, 0, true));
        ImageView mMarkerImageView = view.findViewById(R.id.markerIcon);
        if (mMarkerImageViewRes != 0) {
            mMarkerImageView.setBackgroundResource(mMarkerImageViewRes);
        }
        return view;
    }

    public BitmapDescriptor createPioMarker(Context context, int mMarkerImageViewRes, float mHeight, int pointPos, boolean picNeeded, boolean isSelected) {
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createPioMarkerView(context, mMarkerImageViewRes, mHeight, pointPos, picNeeded, isSelected), context));
    }

    private View createPioMarkerView(Context context, int mMarkerImageViewRes, float mHeight, int pointPos, boolean picNeeded, boolean isSelected) {
        // This builder only picks the layout; all drawing state goes to bindWithPio.
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_marker_with_pio_view, (ViewGroup) null);
        X8MapPointMarkerViewGroup myViewGroup = view.findViewById(R.id.myview);
        myViewGroup.bindWithPio(mMarkerImageViewRes, mHeight, pointPos, picNeeded, isSelected);
        return view;
    }

    public BitmapDescriptor createNoPioMarker(Context context, int mMarkerImageViewRes, float mHeight, int pointPos, float event_dist, boolean eventNeeded, boolean isSelected) {
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createNoPioMarkerView(context, mMarkerImageViewRes, mHeight, pointPos, event_dist, eventNeeded, isSelected), context));
    }

    private View createNoPioMarkerView(Context context, int mMarkerImageViewRes, float mHeight, int pointPos, float event_dist, boolean eventNeeded, boolean isSelected) {
        // Shares this layout and bindNoPio with createNoPioMarkerDefaultView, which differs only
        // in its fixed event distance.
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_marker_no_pio_view, (ViewGroup) null);
        X8MapPointMarkerViewGroup myViewGroup = view.findViewById(R.id.myview);
        myViewGroup.bindNoPio(mMarkerImageViewRes, mHeight, pointPos, event_dist, eventNeeded, isSelected);
        return view;
    }

    public BitmapDescriptor createNoPioMarkerDefault(Context context, int mMarkerImageViewRes, float mHeight, int pointPos, boolean picNeeded, boolean isSelected) {
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createNoPioMarkerDefaultView(context, mMarkerImageViewRes, mHeight, pointPos, picNeeded, isSelected), context));
    }

    private View createNoPioMarkerDefaultView(Context context, int mMarkerImageViewRes, float mHeight, int pointPos, boolean picNeeded, boolean isSelected) {
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_marker_no_pio_view, (ViewGroup) null);
        X8MapPointMarkerViewGroup myViewGroup = view.findViewById(R.id.myview);
        // The event distance is fixed at 0.0f and picNeeded fills bindNoPio's eventNeeded slot;
        // height 30 and index 2 give bindNoPio(res, 30, 2, 0.0f, picNeeded, isSelected).
        myViewGroup.bindNoPio(mMarkerImageViewRes, mHeight, pointPos, 0.0f, picNeeded, isSelected);
        return view;
    }

    public BitmapDescriptor createWithPioMarker(Context context, int mMarkerImageViewRes, float mHeight, int pointPos, int event_dist, float jpeg_dist, boolean pio_selected, boolean view_selected) {
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createWithPioMarkerView(context, mMarkerImageViewRes, mHeight, pointPos, event_dist, jpeg_dist, pio_selected, view_selected), context));
    }

    private View createWithPioMarkerView(Context context, int mMarkerImageViewRes, float mHeight, int pointPos, int event_dist, float jpeg_dist, boolean pio_selected, boolean view_selected) {
        // Uses the same layout as createPioMarkerView but binds through bindWithPioDetails,
        // passing both distances and both selection flags.
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_marker_with_pio_view, (ViewGroup) null);
        X8MapPointMarkerViewGroup myViewGroup = view.findViewById(R.id.myview);
        myViewGroup.bindWithPioDetails(mMarkerImageViewRes, mHeight, pointPos, event_dist, jpeg_dist, pio_selected, view_selected);
        return view;
    }

    public BitmapDescriptor createEventNoPioMarker(Context context, int mMarkerImageViewRes, int eventCount, float eventDist, int pointIndex, float jpegDist, boolean isSelected, boolean isOverlapEvent) {
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createEventNoPioMarkerView(context, mMarkerImageViewRes, eventCount, eventDist, pointIndex, jpegDist, isSelected, isOverlapEvent), context));
    }

    private View createEventNoPioMarkerView(Context context, int mMarkerImageViewRes, int eventCount, float eventDist, int pointIndex, float jpegDist, boolean isSelected, boolean isOverlapEvent) {
        // Event pin without the extra picture part; the event count and both distances go to
        // bindEventNoPio.
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_marker_event_no_pio_view, (ViewGroup) null);
        X8MapPointMarkerViewGroup myViewGroup = view.findViewById(R.id.myview);
        myViewGroup.bindEventNoPio(mMarkerImageViewRes, eventCount, eventDist, pointIndex, jpegDist, isSelected, isOverlapEvent);
        return view;
    }

    public BitmapDescriptor createEventWithPioMarker(Context context, int mMarkerImageViewRes, int eventCount, float height, int pointIndex, int jpegDist, float eventDist, boolean pioNeed, boolean isSelected) {
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createEventWithPioMarkerView(context, mMarkerImageViewRes, eventCount, height, pointIndex, jpegDist, eventDist, pioNeed, isSelected), context));
    }

    private View createEventWithPioMarkerView(Context context, int mMarkerImageViewRes, int eventCount, float height, int pointIndex, int jpegDist, float eventDist, boolean pioNeed, boolean isSelected) {
        // Event pin on its own layout; bindEventWithPio receives the height, both distances and
        // the pioNeed flag.
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_marker_event_with_pio_view, (ViewGroup) null);
        X8MapPointMarkerViewGroup myViewGroup = view.findViewById(R.id.myview);
        myViewGroup.bindEventWithPio(mMarkerImageViewRes, eventCount, height, pointIndex, jpegDist, eventDist, pioNeed, isSelected);
        return view;
    }

    public BitmapDescriptor createArrowMarker(Context context, int mMarkerImageViewRes, float rotate, boolean enabled) {
        return BitmapDescriptorFactory.fromBitmap(createBitmap(createArrowMarkerView(context, mMarkerImageViewRes, rotate, enabled), context));
    }

    private View createArrowMarkerView(Context context, int mMarkerImageViewRes, float rotate, boolean enabled) {
        View view = LayoutInflater.from(context).inflate(R.layout.x8_map_marker_arrow_view, (ViewGroup) null);
        ImageView mMarkerImageView = view.findViewById(R.id.markerIcon);
        // The rotation is set only together with a nonzero icon, so with res 0 the angle is
        // dropped.
        if (mMarkerImageViewRes != 0) {
            mMarkerImageView.setBackgroundResource(mMarkerImageViewRes);
            mMarkerImageView.setRotation(rotate);
        }
        if (!enabled) {
            // INVISIBLE, unlike GONE, keeps the icon's space, so a disabled arrow yields a blank
            // bitmap of the same size as an enabled one.
            mMarkerImageView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    // The same icons for the AMap map (ai.line): the views above, handed over as AMap descriptors.

    private static com.amap.api.maps.model.BitmapDescriptor amap(View view, Context context) {
        // The same rasterization as the Google methods, wrapped by the AMap descriptor factory
        // instead.
        return com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(createBitmap(view, context));
    }

    public com.amap.api.maps.model.BitmapDescriptor createIcon(Context context, int resource) {
        // The AMap counterpart of fromResource: the resource drawable is used as is.
        return com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(resource);
    }

    public com.amap.api.maps.model.BitmapDescriptor createFollowIcon(Context context, int res, float height, int order) {
        // Builds the same view as createPointMarker, so Google and AMap pins made from equal
        // values look alike.
        return amap(createPointMarkerView(context, res, height, order), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createIndexIcon(Context context, int res, int order) {
        // The height is passed as 0f, so the height text shows whatever UnitFormatter makes of
        // zero next to the index.
        return amap(createPointMarkerView(context, res, 0f, order), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createLabeledIcon(Context context, int res, float height, float distance) {
        // The distance is rounded to the nearest int and placed in the pointPos slot, for example
        // 12.5f becomes 13.
        return amap(createPointMarkerSimpleView(context, res, height, Math.round(distance)), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createHighlightIcon(Context context, int res, float height, int order, boolean highlighted, boolean selected) {
        // highlighted fills the picNeeded slot and selected fills isSelected.
        return amap(createPioMarkerView(context, res, height, order, highlighted, selected), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createAngleIcon(Context context, int res, float height, int order, float angle, boolean highlighted, boolean selected) {
        // The arguments map by position: angle becomes the event distance and highlighted becomes
        // eventNeeded.
        return amap(createNoPioMarkerView(context, res, height, order, angle, highlighted, selected), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createPlainIcon(Context context, int res, float height, int order, boolean highlighted, boolean selected) {
        // highlighted fills the picNeeded slot, which the default builder forwards as eventNeeded
        // with a 0.0f distance.
        return amap(createNoPioMarkerDefaultView(context, res, height, order, highlighted, selected), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createLinkedAngleIcon(Context context, int res, float height, int order, int linkedOrder, float angle, boolean highlighted, boolean selected) {
        // By position, linkedOrder becomes event_dist, angle becomes jpeg_dist, highlighted
        // becomes pio_selected and selected becomes view_selected.
        return amap(createWithPioMarkerView(context, res, height, order, linkedOrder, angle, highlighted, selected), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createBadgedIcon(Context context, int badge, int res, float height, int order, float angle, boolean highlighted, boolean selected) {
        // By position, badge is the event count, height the event distance, order the point index
        // and angle the JPEG distance.
        return amap(createEventNoPioMarkerView(context, res, badge, height, order, angle, highlighted, selected), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createLinkedBadgedIcon(Context context, int badge, int res, float height, int order, int linkedOrder, float angle, boolean highlighted, boolean selected) {
        // By position, badge is the event count, linkedOrder the JPEG distance, angle the event
        // distance and highlighted the pioNeed flag.
        return amap(createEventWithPioMarkerView(context, res, badge, height, order, linkedOrder, angle, highlighted, selected), context);
    }

    public com.amap.api.maps.model.BitmapDescriptor createSmallIcon(Context context, int res, float angle, boolean enabled) {
        // angle becomes the arrow's rotation, applied only when res is nonzero.
        return amap(createArrowMarkerView(context, res, angle, enabled), context);
    }
}
