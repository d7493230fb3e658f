/*
 * Lists the students of one year and class who are marked as screened, read once from the local
 * database when the view is created. A letter side bar jumps the list to the section for a letter.
 * The year and class come from static fields of UploadDataClassActivity, so they must be set
 * before this fragment builds its view. A separate helper reads school names from a text file on
 * external storage.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ContactAdapter1;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.UploadDataClassActivity;
import com.alterex.eye.aayanhushijigouban.view.LetterSideBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UploadDataClassHasBeenScreenedFragment extends Fragment implements LetterSideBar.LetterTouchListener {
    private LetterSideBar mLetterSideBar;
    private RecyclerView contactList;
    private LinearLayoutManager layoutManager;
    private ContactAdapter1 adapter;
    private List<String> list = new ArrayList<>();
    private LinearLayout ll_no_data;
    private TextView tv_no_data;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_upload_data_class_has_been_screened, container, false);
        initView(inflate);
        return inflate;
    }
    private void initView(View inflate) {
        tv_no_data = (TextView) inflate.findViewById(R.id.tv_no_data);
        ll_no_data = (LinearLayout)inflate.findViewById(R.id.ll_no_data);
        // IS_CHECK "1" selects the screened rows. The query runs only here, so the list shows the
        // database as it was when the view was created.
        allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where IS_CHECK = ? AND STUDENT_YEAR = ? AND STUDENT_CLASS = ?", "1", UploadDataClassActivity.yearNum, UploadDataClassActivity.classNum);
        Log.e("看看这个已筛查allStudent", allStudent.size() + "");
        contactList = (RecyclerView) inflate.findViewById(R.id.contact_list);
        mLetterSideBar = (LetterSideBar)inflate.findViewById(R.id.letter_view);
        //线性布局
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ContactAdapter1(getContext(), allStudent);
        mLetterSideBar.setOnLetterTouchListener(this);
        contactList.setLayoutManager(layoutManager);
        contactList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        //数据适配器
        contactList.setAdapter(adapter);
        // An empty result shows the no-data panel and sets its text; the list stays attached but
        // holds no rows.
        if (allStudent.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }
    /**
     * Reads schoolFile.txt from the external storage root and returns one entry per non-empty
     * line: the text before the first "+", with every "(null)" removed. For example,
     * "abc(null)+12" yields "abc". A missing file shows a toast and returns an empty list; on an
     * exception, the trace is printed and the lines read so far are returned.
     */
    public List<String> Txt() {
        String fileFullName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/schoolFile.txt"; // 文件路径
        List<String> mSchoolList = new ArrayList<>();
        try {
            File file = new File(fileFullName);
            if (file.isFile() && file.exists()) { // 判断文件是否存在
                InputStreamReader read = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                int i = 0;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    if (!"".equals(lineTxt)) {
                        // i counts only the kept lines, so add(i, ...) always appends to the end.
                        mSchoolList.add(i, lineTxt.split("\\+")[0].replace("(null)", ""));
                        i++;
                    }
                }
                read.close();
                bufferedReader.close();
            } else {
                Toast.makeText(getActivity(), "can not find file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSchoolList;
    }
    @Override
    public void touch(String letter, boolean isTouched, int touchType) {
        //根据不同的字母滑动到相应的位置
        if (isTouched) {
            Log.e("看看是不是触摸了", "触摸了" + letter);
            // A touchType of -1 scrolls to the very top. Any other type scrolls the adapter's
            // position for that letter to the top edge with zero offset.
            if (touchType != -1) {
                layoutManager.scrollToPositionWithOffset(adapter.getScrollPosition(letter), 0);
            } else {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        } else {
            Log.e("看看是不是触摸了", "没触摸");
        }
    }
}
