/*
 * Shows stored line-point records for the current map provider in a RecyclerView, through a
 * LineAdapter created in mode 1. The view is inflated once and kept in itemView, so later
 * onCreateView calls return the same view and the list is loaded only once. removeLinePoint and
 * updateSaveFlag change the shared lineItems list and adapter, and do nothing until the view
 * exists. setListener must be called before onCreateView, because the listener is handed to the
 * adapter only there.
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

public class AiLineHistoryFragment extends BaseFragment {
    private View itemView;
    private LineAdapter lineAdapter;
    private List<X8AiLinePointInfo> lineItems;
    private LinePointView listener;
    /**
     * The itemView check stands in for "adapter exists", since lineAdapter is created in the same
     * onCreateView block.
     */
    public  void removeLinePoint(X8AiLinePointInfo info) {
        if (itemView!=null){
            lineAdapter.removeItem(info);
        }
    }

    /**
     * lineItems is assigned only in onCreateView, so this throws a NullPointerException if called
     * earlier.
     */
    public int getItemCount() {
        return lineItems.size();
    }


    /**
     * Finds the row by id and stores the flag on it. Flag 1 redraws that row in place. Flag 0
     * hands the row to insertItem at the index where it was found; for example, a match at index 3
     * calls insertItem(item, 3). With no match, or any other flag value, the adapter is left
     * alone.
     */
    public void updateSaveFlag(long id, int saveFlag){
        X8AiLinePointInfo item=null;
        int position=0;
        if(itemView!=null){
            for(int i=0;i<lineItems.size();i++){
                if (id==lineItems.get(i).getId()){
                    lineItems.get(i).setSaveFlag(saveFlag);
                    if(saveFlag==1) {
                        lineAdapter.notifyItemChanged(i);
                    }else {
                        item=lineItems.get(i);
                    }
                    position=i;
                    break;
                }
            }
        }
        if (item!=null&&saveFlag==0){
            lineAdapter.insertItem(item,position);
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
            // The provider picks which stored set is loaded: 1 for AMap, 0 for any other provider.
            lineItems = X8AiLinePointInfoHelper.getIntance().getLastItem(isAMap ? 1 : 0, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
            lineAdapter = new LineAdapter(getContext(), lineItems, 1);
            lineAdapter.setListener(listener);
            recyclerView.setAdapter(lineAdapter);
        }
        return itemView;
    }
}
