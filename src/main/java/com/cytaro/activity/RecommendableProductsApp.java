/*
 * Shows a full-screen, portrait grid of recommended products. onCreate sets up the window and
 * layout, wires the back button and the background, and submits a RecommendRequest through the
 * RequestManager singleton with a ProductObserver attached. Only after that does it build an
 * adapter over an empty product list and attach the item click listener. The static getters give
 * the handler, context, list, adapter and progress dialog to helper classes that were constructed
 * with this activity. The progressDialog field is set only when dialog id 1 is created.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.RecommendAdapter;
import unnamed.RecommendableProductClickListener;
import unnamed.RecommendableFinishClickListener;
import unnamed.ProductsHandler;
import unnamed.ProductObserver;
import unnamed.ThemeBackground;
import unnamed.RequestManager;
import unnamed.RecommendRequest;

public class RecommendableProductsApp extends Activity {

	private Context appContext;
	private final AdapterView.OnItemClickListener itemClickListener = new RecommendableProductClickListener(this);
	private ArrayList products;
	private GridView productGrid;
	private RecommendAdapter productAdapter;
	/**
	 * Dialog id matched in onCreateDialog; any other id yields a null dialog.
	 */
	static final int DIALOG_DOWNLOAD_PROGRESS = 1;
	private ProgressDialog progressDialog;
	private ProductObserver productObserver;
	private final Handler handler = new ProductsHandler(this);
	private Button backButton;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws because the
		// content is already set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.recommendable_products_app);
		// Holds the activity itself, not the application context, so getAppContext hands out a
		// context tied to this screen's lifetime.
		this.appContext = this;
		this.initViews();

		//use listener to process result
		productObserver = new ProductObserver(this, null);

		// The request is submitted before products and productAdapter are assigned, so getProducts
		// and getProductAdapter return null until the lines below have run.
		RecommendRequest recommendRequest = new RecommendRequest();
		recommendRequest.addObserver(productObserver);
		RequestManager.getInstance().submit(recommendRequest);

		products = new ArrayList();
		productAdapter = new RecommendAdapter(this, getLayoutInflater(), products, productGrid);
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(this.itemClickListener);
	}


	private void initViews() {
		this.productGrid = (GridView) this.findViewById(R.id.products_gridview);
		this.backButton = (Button) this.findViewById(R.id.BackButton);
		this.backButton.setOnClickListener(new RecommendableFinishClickListener(this));

		final LinearLayout viewGroup = (LinearLayout) this.findViewById(R.id.recommend_layout);
		ThemeBackground.setGroupBackground(this.getApplicationContext(), viewGroup, "word_bg.jpg", false);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog;
		switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS:
				// Each creation of this id builds a new ProgressDialog and overwrites the field.
				// Because it is not cancelable, the back key cannot close it; it stays until code
				// dismisses it, for example through getProgressDialog.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("正在下载..");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setCancelable(false);
				progressDialog.show();
				dialog = progressDialog;
				break;
			default:
				dialog = null;
		}
		return dialog;
	}

	public static Handler getHandler(final RecommendableProductsApp app) {
		return app.handler;
	}

	public static Context getAppContext(final RecommendableProductsApp app) {
		return app.appContext;
	}

	public static ArrayList getProducts(final RecommendableProductsApp app) {
		return app.products;
	}

	public static RecommendAdapter getProductAdapter(final RecommendableProductsApp app) {
		return app.productAdapter;
	}

	public static ProgressDialog getProgressDialog(final RecommendableProductsApp app) {
		return app.progressDialog;
	}

}
