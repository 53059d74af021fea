/*
 * Lists one shop's delivery options from the Serializable "dataList" argument, one row per option,
 * and on a tap reports the choice to the host activity through ExpressCallBack and closes. Because
 * the tag comes back with the answer, one host can open this dialog for several shops and tell the
 * answers apart.
 */
package com.fsn.growup.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fsn.growup.R;
import com.fsn.growup.entity.ExpressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择配送方式
 * 参数 "dataList" 为一个店铺的配送方式列表，fragment 的 tag 为该店铺的下标；
 * 选中一项后通过宿主实现的 ExpressCallBack 回传（显示文字、tag、运费），然后关闭。
 */
public class SelectExpressDialog extends DialogFragment {

    private List<ExpressEntity> dataList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title area; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_express_dialog, container, false);
        ListView listView = (ListView) view.findViewById(R.id.expressListView);
        // Kept in a field because the click listener reads the entity at the tapped position; rows
        // and entities share indices since labels are built in list order.
        dataList = (List<ExpressEntity>) getArguments().getSerializable("dataList");
        // 每一行显示成和确认订单页配送方式一栏相同的样式：名称¥运费
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            labels.add(getLabel(dataList.get(i)));
        }
        // ArrayAdapter puts each label into the expressItemName TextView inside
        // select_express_item.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.select_express_item, R.id.expressItemName, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpressEntity entity = dataList.get(position);
                // 宿主不单独注册监听，由所在的 Activity 实现回调；tag 原样回传，宿主用它找到对应店铺的配送一栏
                ExpressCallBack callBack = (ExpressCallBack) getActivity();
                callBack.expressCallback(getLabel(entity), getTag(), String.valueOf(entity.getPrice()));
                dismiss();
            }
        });
        return view;
    }

    private String getLabel(ExpressEntity entity) {
        // The same label fills the list rows and the value handed back, so the host can display
        // exactly the text that was tapped.
        return entity.getName() + "¥" + entity.getPrice();
    }

    /**
     * 配送方式选择回调
     */
    public interface ExpressCallBack {
        /**
         * @param value 选中的配送方式（名称¥运费）
         * @param tag   对话框的 tag，即店铺下标
         * @param price 运费，可按 float 解析
         */
        void expressCallback(String value, String tag, String price);
    }
}
