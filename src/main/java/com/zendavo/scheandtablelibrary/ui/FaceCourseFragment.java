/*
 * Shows the signed-in user's class table as a list. onViewCreated builds the adapter over
 * classTableList and, when the network is up, achieveMyClassTable fetches rows for the stored
 * "usercode" and appends them to that same list before the adapter is refreshed. Tapping a row
 * opens ClassDetailActivity with the value the adapter reports, passed as "courseId". Without a
 * network only a toast appears and the list stays empty.
 */
package com.zendavo.scheandtablelibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.api.ApiService;
import com.zendavo.planlibrary.R;
import com.zendavo.scheandtablelibrary.adapter.MyClassTableAdapter;
import com.zendavo.scheandtablelibrary.entity.MyClassTableEntity;
import com.zendavo.utils.NetWorkUtils;
import com.zendavo.utils.SP_Utils;
import com.zendavo.utils.SpacesItemDecoration;
import com.zendavo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 面授课
 */
public class FaceCourseFragment extends Fragment {
    /**
     * Handed to the adapter once in onViewCreated; achieveMyClassTable clears and refills this
     * same object rather than replacing it.
     */
    private List<MyClassTableEntity.MyClassTableResult> classTableList = new ArrayList<>();
    private MyClassTableAdapter myClassTableAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SP_Utils is initialised here because achieveMyClassTable reads "usercode" from it.
        SP_Utils.init(getContext());
        RecyclerView my_class_table = view.findViewById(R.id.rv_my_class_table);
        my_class_table.addItemDecoration(new SpacesItemDecoration(0, 25));
        myClassTableAdapter = new MyClassTableAdapter(getContext(), classTableList);
        // The value the adapter passes in is forwarded unchanged as the "courseId" extra.
        myClassTableAdapter.setOnItemClickListener(i -> {
            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
            intent.putExtra("courseId", i);
            startActivity(intent);
        });
        my_class_table.setAdapter(myClassTableAdapter);
        if (NetWorkUtils.isNetWorkAvailable(getContext())) {
            achieveMyClassTable();
        } else
            ToastUtils.showShort(getContext(), "网络连接不可用，请稍后重试");
    }


    public void achieveMyClassTable() {
        // Clearing first means rows from an earlier call are not kept when this response appends.
        classTableList.clear();
        ApiService.newInstance(getContext()).obtainMyClassTable(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<MyClassTableEntity>() {
                    @Override
                    public void onResponse(Call<MyClassTableEntity> call, Response<MyClassTableEntity> response) {
                        if (response.isSuccessful()) {
                            // A code of 1 marks success; any other code toasts the server's
                            // message and adds nothing.
                            if (response.body().getCode() == 1) {
                                classTableList.addAll(response.body().getData());
                                // When the server returns zero rows, the adapter is not notified
                                // at all.
                                if (classTableList.size() != 0)
                                    myClassTableAdapter.notifyDataSetChanged();
                            } else
                                ToastUtils.showShort(getContext(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<MyClassTableEntity> call, Throwable t) {
                        ToastUtils.showShort(getContext(), "服务器开小差了，请稍后再试");
                    }
                });
    }
}
