/*
 * Common base activity that adds no behavior beyond AppCompatActivity.
 */
package com.rensalia.sdtimenote.Activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
