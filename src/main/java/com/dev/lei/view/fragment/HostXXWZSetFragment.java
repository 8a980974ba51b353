/*
 * Edits one group of device parameters, shown as a list of ParamXXWZ rows that each have picker
 * options. Commands go out through the hosting HostXXWZSetActivity, and responses come back
 * through onBleData. parseSetData checks each response against setCode and then copies each
 * two-character field into the matching row's current option. Queries are built with
 * HexChecksum.fillChecksum, and saves with HexChecksum.addChecksum over setCode plus the rows'
 * current values. lastData holds the last accepted response, and both saving and
 * requestInitialData depend on whether one has arrived.
 */
package com.dev.lei.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ParamXXWZ;
import com.dev.lei.mode.bean.PickerData;
import com.dev.lei.mode.bean.listener.IBleData;
import com.dev.lei.view.adapter.XXWZSetAdapter;
import com.dev.lei.view.ui.HostXXWZSetActivity;

import java.util.List;

import app.protocol.HexChecksum;

public class HostXXWZSetFragment extends BaseFragment implements IBleData {

    /**
     * Group code that both picks the parameter set and must match characters 10 to 13 of a
     * response. findViews reloads it from the arguments.
     */
    private String setCode = "";
    private XXWZSetAdapter adapter = new XXWZSetAdapter();
    private RecyclerView ruleList;
    private TextView queryView, saveView;
    private boolean dirty = false;
    /**
     * Last response accepted by parseSetData; empty until the first one arrives.
     */
    private String lastData = "";


    public HostXXWZSetFragment() {
    }

    /**
     * Also stores the code in the arguments, so a fragment recreated through the no-argument
     * constructor can read it back in findViews. Without arguments, findViews would throw on
     * getArguments().
     */
    public HostXXWZSetFragment(String code) {
        setCode = code;
        Bundle args = new Bundle();
        args.putString("key_intent", code);
        setArguments(args);
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_xxwz_set;
    }

    @Override
    protected void findViews(View rootView) {
        setCode = getArguments().getString("key_intent");
        queryView = getView(R.id.tv_query);
        saveView = getView(R.id.tv_save);
        ruleList = getView(R.id.rv_list);

        ruleList.setAdapter(adapter);
        ruleList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        "".replaceAll(" ", "");

        queryView.setOnClickListener(this::onQueryClick);
        saveView.setOnClickListener(this::onSaveClick);
    }

    private void onQueryClick(View view) {
        String handshake = "" + (setCode) + "";
        sendToActivity(HexChecksum.fillChecksum(handshake));
    }

    private void onSaveClick(View view) {
        // Saving is refused until a response has filled the rows.
        if (StringUtils.isEmpty(lastData)) {
            ToastUtils.showShort("");
            return;
        }
        String builder = "" + (setCode) + getCurrentValues() + "";
        sendToActivity(HexChecksum.addChecksum(builder));
    }

    /**
     * Concatenates each row's selected value in list order, the same order in which parseSetData
     * reads the fields, so the saved data follows the response layout.
     */
    private String getCurrentValues() {
        String currentValues = "";
        for (ParamXXWZ item : adapter.getData()) {
            currentValues += item.getCurrent().getValue();
        }
        return currentValues;
    }

    private void sendToActivity(String command) {
        // Commands are dropped when the fragment sits in any other activity.
        if (getActivity() instanceof HostXXWZSetActivity) {
            ((HostXXWZSetActivity) getActivity()).sendCommand(command);
        }
    }

    private void parseSetData(String response) {
        if (!response.startsWith("")) {
            return;
        }
        // At least 48 characters are required here, while the value field read below ends at index
        // 46.
        if (response.length() < 48) {
            return;
        }
        // Example: in a 48-character response, characters 10 to 13 are the group code and 14 to 45
        // the 32-character value, read as 16 two-character fields.
        String index = response.substring(10, 14);
        String value = response.substring(14, 14 + 32);
        if (!index.equals(setCode)) {
            return;
        }
        lastData = response;
        List<ParamXXWZ> data = adapter.getData();
        // Every two characters of the value select the option of one parameter
        for (int i = 0; i < value.length(); i += 2) {
            // Field i/2 goes to row i/2, so the adapter must hold at least 16 rows or data.get
            // throws. For example, i = 6 reads characters 20 and 21 of the response into row 3. A
            // field that matches no option leaves that row's current choice unchanged.
            ParamXXWZ paramXXWZ = data.get(i / 2);
            String newV = value.substring(i, i + 2);
            PickerData target = null;
            List<PickerData> list = paramXXWZ.getList();
            for (PickerData d : list) {
                if (newV.equals(d.getValue())) {
                    target = d;
                    break;
                }
            }
            if (target != null) {
                paramXXWZ.setCurrent(target);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void init() {
        // Picks the parameter set by setCode. This runs from onViewCreated after findViews has
        // loaded setCode, and parseSetData indexes into the list filled here.
        if ("".equals(setCode)) {
            adapter.setList(ParamXXWZ.buildSet1());
        } else if ("".equals(setCode)) {
            adapter.setList(ParamXXWZ.buildSet2());
        } else if ("".equals(setCode)) {
            adapter.setList(ParamXXWZ.buildSet3());
        } else if ("".equals(setCode)) {
            adapter.setList(ParamXXWZ.buildSet4());
        }

    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onBleData(String data) {
        parseSetData(data);
    }

    /**
     * Queries only while no response has been accepted, so repeated calls stop sending once data
     * has arrived.
     */
    public void requestInitialData() {
        if (StringUtils.isEmpty(lastData)) {
            String builder = "" + (setCode) + "";
            sendToActivity(HexChecksum.fillChecksum(builder));
        }

    }


}
