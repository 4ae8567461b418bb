/*
 * Lists saved line-point records for the current map provider in a RecyclerView, through a
 * LineAdapter in mode 0. The view and the list are built once, on the first onCreateView, and
 * reused afterwards. clearSaveFlag edits that same list, so it has an effect only after the view
 * exists. The listener must be set before onCreateView, because it is passed to the adapter only
 * there.
 */
package app.camera.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.briritor.app.x8s.R;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.briritor.kernel.store.sqlite.helper.X8AiLinePointInfoHelper;

import app.command2.DroneState;
import app.flightlog.ui.LineAdapter;

import base.BaseFragment;

import java.util.List;
import java.util.Objects;

import view.LinePointView;

import x8.DeviceInfo;

public class AiLineSavedFragment extends BaseFragment {
    private View itemView;
    private LineAdapter lineAdapter;
    private List<X8AiLinePointInfo> lineItems;
    private LinePointView listener;

    /**
     * Sets the matching row's flag to 0 and redraws just that row. The row stays in the list, and
     * an unknown id changes nothing.
     */
    public void clearSaveFlag(long id) {
        if (itemView != null) {
            for (int i = 0; i < lineItems.size(); i++) {
                if (id == lineItems.get(i).getId()) {
                    lineItems.get(i).setSaveFlag(0);
                    lineAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void setListener(LinePointView listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.x8_fragment_ai_line_history, container, false);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycleview);
            boolean isAMap = DroneState.getInstance().getMapProvider() == DeviceInfo.AMap;
            // Loads records with the single-argument getLastItem, passing 1 for AMap and 0 for any
            // other provider.
            lineItems = X8AiLinePointInfoHelper.getIntance().getLastItem(isAMap ? 1 : 0);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
            lineAdapter = new LineAdapter(getContext(), lineItems, 0);
            lineAdapter.setListener(listener);
            recyclerView.setAdapter(lineAdapter);
        }
        return itemView;
    }
}
