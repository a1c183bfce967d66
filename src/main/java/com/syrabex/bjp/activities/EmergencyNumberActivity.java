/*
 * Shows a fixed, in-code list of fourteen label and phone-number pairs in a vertical RecyclerView
 * through NumberAdapter, under a toolbar whose back icon closes the screen. onCreate inflates the
 * layout, sets the keyboard mode, then runs setupToolbar and initializeViews in that order. Both
 * of those look up views, so they must follow setContentView. Nothing is fetched or stored, so the
 * list is rebuilt each time the activity is created.
 */
package com.syrabex.bjp.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.R;
import com.syrabex.bjp.adapters.NumberAdapter;
import com.syrabex.bjp.model.NumberDTO;

import java.util.ArrayList;
import java.util.List;

public class EmergencyNumberActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private NumberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_number);
        // ADJUST_PAN slides the window up to keep the focused view visible when the soft keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setupToolbar();
        initializeViews();
    }

    private void setupToolbar() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);

        tvPageTitle.setText("Emergency Number (ઇમર્જન્સી નંબર)");

        // The back icon only finishes this activity, returning to whichever screen started it.
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initializeViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // A LinearLayoutManager built without an orientation argument lays the entries out
        // vertically, one per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NumberAdapter(this);
        recyclerView.setAdapter(adapter);
        // Entries go to the adapter in the order they are added below. Several labels share the
        // same number string, and some numbers are short codes such as 108 rather than full +91
        // numbers.
        List<NumberDTO> dataList = new ArrayList<>();
        NumberDTO data1 = new NumberDTO("ચોરી લૂંટફાટ સમયે", "+91 9000000001");
        NumberDTO data2 = new NumberDTO("ઇમરજન્સી દવાખાનાની સેવાઓ", "+91 9000000001");
        NumberDTO data3 = new NumberDTO("અસામાજિક તત્વો દ્વારા હેરાનગતિ", "+91 9000000001");
        NumberDTO data4 = new NumberDTO("છેડતીના કિસ્સામાં મદદ", "+91 9000000001");
        NumberDTO data5 = new NumberDTO("અછોડા-તોડ ના કિસ્સામાં મદદ", "+91 9000000001");
        NumberDTO data6 = new NumberDTO("અજાણી વ્યક્તિ સોસાયટીમાં જોવાઇ તો", "+91 9000000001");
        NumberDTO data7 = new NumberDTO("Smart Councillor App હેલ્પલાઇન", "+91 9000000002");
        NumberDTO data8 = new NumberDTO("Fire brigade ( ફાયર બ્રિગેડ)", "+91 2673 245 333");
        NumberDTO data9 = new NumberDTO("Fire inspector ( ફાયર ઇન્સપેક્ટર )", "+91 78787 40400");
        NumberDTO data10 = new NumberDTO("Dead body van (મોક્ષરથ)", "+91 2673 245 333");
        NumberDTO data11 = new NumberDTO("Dahod City Police station ( દાહોદ ટાઉન પોલીસ સ્ટેશન )", "+91 2673 220 100");
        NumberDTO data12 = new NumberDTO("Animal Help Line ( કરૂણા એનિમલ હેલ્પલાઇન)", "1962 ");
        NumberDTO data13 = new NumberDTO("મહિલા અભયમ હેલ્પલાઈન", "181");
        NumberDTO data14 = new NumberDTO("emergency helpline ઇમરજન્સી હેલ્પલાઇન", "108");
        dataList.add(data1);
        dataList.add(data2);
        dataList.add(data3);
        dataList.add(data4);
        dataList.add(data5);
        dataList.add(data6);
        dataList.add(data7);
        dataList.add(data8);
        dataList.add(data9);
        dataList.add(data10);
        dataList.add(data11);
        dataList.add(data12);
        dataList.add(data13);
        dataList.add(data14);
        // setData is called once with all fourteen entries, and nothing else on this screen
        // changes the list afterwards.
        adapter.setData(dataList);
    }

}
