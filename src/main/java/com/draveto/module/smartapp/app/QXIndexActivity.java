package com.draveto.module.smartapp.app;

import com.draveto.module.smartapp.style.defaultstyle.DefaultStyleIndexActivity;

/**
 * Start (splash) activity of the app in the framework's default style: privacy consent, then the
 * loading page, then the home activity of CompanyConfig.
 */
public class QXIndexActivity extends DefaultStyleIndexActivity {
}
