/*
 * Shows a random 14-digit code each time the button is pressed, formatted into digit groups joined
 * by em dashes.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class CodeActivity extends ParentActivity {

    @BindView(R.id.code_generator)
    Button generatebutton;

    @BindView(R.id.code)
    TextView codetxt;

    ArrayList generated;

    int  fixed=1000000;
    int users  = 100000;

    /**
     * With several grouping separators, DecimalFormat uses only the last interval, here 3, so
     * 12345678901234 becomes 12,345,678,901,234 before the commas are swapped.
     */
    DecimalFormat formatter = new DecimalFormat("####,#######,###");



    long random = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class has no BindLayout annotation, so the layout is set here, before Spork.bind
        // looks up the views.
        setContentView(R.layout.activity_code);
        Spork.bind(this);

        generatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 generated = new ArrayList();



                Set<String> generatedCodeStr = new HashSet<String>();
                try
                {

                        // Fourteen digits stay well inside the range of a long.
                        random  = generateRandom(14);


                        String formatted = formatter.format(random);

                    // group separators are shown as em dashes
                    formatted = formatted.replaceAll(",", "—");

                    codetxt.setText(""+formatted);


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

    }


    // Builds a number of the given digit count; the first digit is never zero.
    long generateRandom(int length) {
        Random random = new Random();
        char[] digits = new char[length];
        // nextInt(9) gives 0 to 8, so adding '1' yields '1' to '9'.
        digits[0] = (char) (random.nextInt(9) + '1');
        for (int i = 1; i < length; i++) {
            digits[i] = (char) (random.nextInt(10) + '0');
        }
        // Any length up to 18 parses, but 19 digits can exceed Long.MAX_VALUE and make parseLong
        // throw.
        return Long.parseLong(new String(digits));
    }
}
