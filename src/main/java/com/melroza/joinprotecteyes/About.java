package com.melroza.joinprotecteyes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.melroza.joinprotecteyes.net.SendPostUtil;
import com.melroza.joinprotecteyes.net.TestNet;
import com.melroza.joinprotectioneyes.R;

public class About extends Activity
{
	
    private TextView aboutUrl=null;
    private TextView returnMessage=null;
    
    private String response=null;
    private String responseGet=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		
		returnMessage=(TextView)this.findViewById(R.id.returnMessage);
		
		aboutUrl=(TextView)findViewById(R.id.aboutUrl);
		aboutUrl.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				Context context=getWindow().getContext();
				TestNet.isNetworkAvailable(context);
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				final String code = telephonyManager.getDeviceId();
				System.out.println("......................已读取MIE码");
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				        .detectNetwork().penaltyLog().build();
				StrictMode.setThreadPolicy(policy);
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				        .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
				new Thread(new Runnable(){
					@Override
					public void run() {
						response= SendPostUtil.sendPost("http://www.service.example/zx/zxeyes/?fimei=xxxx&ftype=x", "fimei="+code+"&ftype="+"1");
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								returnMessage.setText(response);
							}
						});
					}
				}).start();

					Uri uri = Uri.parse("http://www.vendor.example");
				  Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				  startActivity(intent);

				  aboutUrl.setBackgroundColor(Color.GRAY);
			}
			  
			});

	
	
	}

	  
}
