/*
 * Gives activities one entry point to the data layer. Every public method builds a fresh model
 * implementation, stores it in the matching field and forwards its arguments and listener
 * unchanged. Nothing comes back through return values: each method returns void, and only the
 * listener the caller passed receives the outcome. Because each call overwrites its field, a field
 * refers only to the model of the latest request of that kind, and nothing here reads it
 * afterwards.
 */
package com.lenovo.psref.presenter;

import android.app.Activity;

import com.lenovo.psref.bean.AccyFilterBean;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.listener.DownPictureListener;
import com.lenovo.psref.listener.GetBookListener;
import com.lenovo.psref.listener.GetCompareModleListener;
import com.lenovo.psref.listener.GetConfigurationPdfUrlListener;
import com.lenovo.psref.listener.GetDataBySearchBestListener;
import com.lenovo.psref.listener.GetLineListener;
import com.lenovo.psref.listener.GetModleListener;
import com.lenovo.psref.listener.GetProducteBySearchBestListener;
import com.lenovo.psref.listener.GetProducteLineListener;
import com.lenovo.psref.listener.GetProducteListener;
import com.lenovo.psref.listener.GetProducteNewUpdateWithdrawnListener;
import com.lenovo.psref.listener.GetSerachHighProducteListener;
import com.lenovo.psref.listener.GetSerachProducteListener;
import com.lenovo.psref.listener.MenuProductesListener;
import com.lenovo.psref.listener.ModleFilterListener;
import com.lenovo.psref.listener.NotificationProductesListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.listener.ResultBeanListener;
import com.lenovo.psref.listener.ScreenModleFilterListener;
import com.lenovo.psref.listener.SearchProductesByModelListener;
import com.lenovo.psref.listener.SearchProductesListener;
import com.lenovo.psref.model.ConfigurationDownPdf;
import com.lenovo.psref.model.DownPdf;
import com.lenovo.psref.model.DownPicture;
import com.lenovo.psref.model.GetBook;
import com.lenovo.psref.model.GetCompareModle;
import com.lenovo.psref.model.GetConfigurationPdfUrl;
import com.lenovo.psref.model.GetProducteBySearchBest;
import com.lenovo.psref.model.GetProductes;
import com.lenovo.psref.model.Impl.AccyModelImpl;
import com.lenovo.psref.model.Impl.ConfigurationDownPdfImpl;
import com.lenovo.psref.model.Impl.DownPdfImpl;
import com.lenovo.psref.model.Impl.DownPictureImpl;
import com.lenovo.psref.model.Impl.GetBookImpl;
import com.lenovo.psref.model.Impl.GetCompareModleImpl;
import com.lenovo.psref.model.Impl.GetConfigurationPdfUrlImpl;
import com.lenovo.psref.model.Impl.GetProducteBySearchBestImpl;
import com.lenovo.psref.model.Impl.GetProductesImpl;
import com.lenovo.psref.model.Impl.GetResourcesModelImpl;
import com.lenovo.psref.model.Impl.ReserveAPIURLIml;
import com.lenovo.psref.model.Impl.SearchProductesByModelImpl;
import com.lenovo.psref.model.Impl.SerachHighImpl;
import com.lenovo.psref.model.Impl.SerachImpl;
import com.lenovo.psref.model.ReserveAPIURL;
import com.lenovo.psref.model.SearchProductesByModel;
import com.lenovo.psref.model.Serach;
import com.lenovo.psref.model.SerachHigh;
import com.lenovo.psref.network.Api;

import java.util.List;

public class Presenter {
	/**
	 * getProductes is shared by more than a dozen methods below, from product lines to
	 * notifications and highlights, and each replaces it with a new GetProductesImpl before use.
	 */
	private GetProductes getProductes;
	private SerachHigh serachHigh;
	private DownPdf downPdf;
	private DownPicture downPicture;
	private Serach serach;
	private GetCompareModle getCompareModle;
	/**
	 * Set only by getReserveapiurl.
	 */
	private ReserveAPIURL reserveAPIURL;


	private GetBook getBook;
	private GetConfigurationPdfUrl configurationPdfUrl;
	private SearchProductesByModel searchProductesByModel;
	private GetProducteBySearchBest getProducteBySearchBest;
	/**
	 * Serves every getAccy method and is declared with the implementation class AccyModelImpl
	 * rather than a type from the model package.
	 */
	private AccyModelImpl accyModel;
	private ConfigurationDownPdf configurationDownPdf;

	/**
	 * Java picks between the two getProuctesline overloads by listener type, GetProducteListener
	 * here or GetProducteLineListener below, and both call getProduct with their own listener.
	 */
	public void getProuctesline(Activity context, GetProducteListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.getProduct(context, listener);
	}

	/**
	 * classificationName and productLineName reach getLine in the same order.
	 */
	public void getLine(Activity context,String classificationName, String productLineName, GetLineListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.getLine(context,classificationName,productLineName, listener);
	}

	public void getProuctesline(Activity context, GetProducteLineListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.getProduct(context, listener);
	}

	/**
	 * Uses the same listener type as the second getProuctesline overload, but the model is asked
	 * through getWithdrawnProduct.
	 */
	public void getWithDrawnProuctesline(Activity context, GetProducteLineListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.getWithdrawnProduct(context, listener);
	}

	/**
	 * The Api value travels with the search string, so the caller chooses the endpoint rather than
	 * this method.
	 */
	public void searchWithDrawnProuctesline(Activity context, Api api,
											String str, SearchProductesListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.searchWithDrawnProuctesline(context, api, str, listener);
	}

	/**
	 * getProuctesUpdateWithdrawn and getNewsData share one listener type but call different model
	 * methods.
	 */
	public void getProuctesUpdateWithdrawn(Activity context,
			GetProducteNewUpdateWithdrawnListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.getNew_Update_WithdrawnProduct(context, listener);
	}
	public void getNewsData(Activity context,
							  GetProducteNewUpdateWithdrawnListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.getNewsData(context, listener);
	}


	/**
	 * The final modifiers only stop reassignment inside this method, and callers see no
	 * difference.
	 */
	public void getTips(final Activity context, String tip,
						final OnResponseListener listenerTips) {
		getProductes = new GetProductesImpl();
		getProductes.getTips(context, tip, listenerTips);
	}

	/**
	 * classification comes before pId here, while getSearchByModel and getModleByFilter take the
	 * product id first; values go to getModle in the order received, with currentPage passed
	 * through as an int.
	 */
	public void getModle(Activity context,String classification,String pId,String condition,String queryType,int currentPage, String keyword,
						 GetModleListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.getModle(context, classification, pId, condition, queryType,currentPage, keyword,listener);
	}


	/**
	 * Goes through DownPdfImpl.specDownPdf, while getConfigurationDownPdf below reaches
	 * ConfigurationDownPdfImpl with the same url, fileName and listener shape.
	 */
	public void downPdf(Activity context, String url, String fileName,
			DownPdfListener listener) {
		downPdf = new DownPdfImpl();
		downPdf.specDownPdf(context, url, fileName, listener);
	}

	/**
	 * index is an int forwarded unchanged beside the url.
	 */
	public void downPicture(Activity context, String url, int index,
			DownPictureListener listener) {
		downPicture = new DownPictureImpl();
		downPicture.downPicture(context, url, index, listener);
	}

	/**
	 * Needs no query, only the activity and listener.
	 */
	public void getSerachHighProducte(Activity context,
			GetSerachHighProducteListener listener) {
		serachHigh = new SerachHighImpl();
		serachHigh.serachHighProducte(context, listener);

	}

	/**
	 * str goes to serachProducte as is, with no trimming or empty check here.
	 */
	public void searchProducte(Activity context, String str,
			GetSerachProducteListener listener) {
		serach = new SerachImpl();
		serach.serachProducte(context, str, listener);

	}
	/**
	 * The four compare methods share GetCompareModleImpl: this one uses its own listener type,
	 * while getCompareModleOne, getCompareModlePhoto and getInfo report through
	 * OnResponseListener.
	 */
	public void  getCompareModle(Activity context,String cId,String info,
			GetCompareModleListener listener) {
		getCompareModle = new GetCompareModleImpl();
		getCompareModle.getCompareModle(context, cId,info, listener);
		
	}
	public void  getCompareModleOne(Activity context,String cId,String info,
								 OnResponseListener listener) {
		getCompareModle = new GetCompareModleImpl();
		getCompareModle.getCompareModleone(context, cId,info, listener);

	}
	public void  getCompareModlePhoto(Activity context,String cId,
								 OnResponseListener listener) {
		getCompareModle = new GetCompareModleImpl();
		getCompareModle.getCompareModlePhoto(context, cId, listener);

	}
	public void getInfo(Activity context, String type,OnResponseListener listener){
		getCompareModle = new GetCompareModleImpl();
		getCompareModle.getInfo(context, type, listener);

	}

	/**
	 * Forwards to the model's downPdf, not to the downPdf method of this presenter.
	 */
	public void getConfigurationDownPdf(Activity context,String url,String fileName, DownPdfListener listener){
		configurationDownPdf = new ConfigurationDownPdfImpl();
		configurationDownPdf.downPdf(context, url,fileName, listener);

	}

	/**
	 * Arguments reach getSearchProductesByModel in the same order: product id, classification,
	 * condition, query type, page, keyword, then searchText.
	 */
	public void getSearchByModel(Activity context,String productId,String classification, String condition, String queryType,int currentPage,
			String keyword,String searchText,SearchProductesByModelListener listener){
		searchProductesByModel = new SearchProductesByModelImpl();
		searchProductesByModel.getSearchProductesByModel(context, productId, classification, condition, queryType,currentPage, keyword, searchText, listener);

	}
	/**
	 * productKey and mtm go to getConfiguartionPdfUrl in that order.
	 */
	public void getConfigurationPdfUrl(Activity context,String productKey,String mtm,GetConfigurationPdfUrlListener listener){
		configurationPdfUrl = new GetConfigurationPdfUrlImpl();
		configurationPdfUrl.getConfiguartionPdfUrl(context, productKey, mtm, listener);

	}
	public void getBook(Activity context,GetBookListener listener){
		getBook = new GetBookImpl();
		getBook.getBook(context,listener);
	}

	/**
	 * This method and getDataBySearchBest send the same keyword, type and brand to
	 * GetProducteBySearchBestImpl, and they differ only in the model method and listener type.
	 */
	public void getProducteBySearchBest(Activity context,String keyword,String type,String brand,GetProducteBySearchBestListener listener){
		getProducteBySearchBest = new GetProducteBySearchBestImpl();
		getProducteBySearchBest.getProducteBySearchBest(context,keyword,type,brand, listener);
	}
	public void getDataBySearchBest(Activity context,String keyword,String type,String brand,GetDataBySearchBestListener listener){
		getProducteBySearchBest = new GetProducteBySearchBestImpl();
		getProducteBySearchBest.getDataBySearchBest(context,keyword,type,brand, listener);
	}
	/**
	 * Unlike getModleByFilter, no page number is sent, and results go to a
	 * ScreenModleFilterListener.
	 */
	public void getProducteByModle(Activity context,String productId,String filter,String classification,String condition,String queryType,String keyword,
			ScreenModleFilterListener listener){
		serachHigh = new SerachHighImpl();
		serachHigh.searchProdicte(context, productId,filter,classification,condition,queryType,keyword, listener);
	}

	/**
	 * Both this method and getProducteByModle pass productId, filter and classification in that
	 * order to SerachHighImpl.
	 */
	public void getModleByFilter(Activity context, String productId, String filter,
			String classification, String condition, final String queryType, final int currentPage,
			final String keyword, final ModleFilterListener listener) {
		serachHigh = new SerachHighImpl();
		serachHigh.getModleByFilter(context, productId, filter, classification, condition, queryType,currentPage, keyword, listener);
	}

	/**
	 * Replies come through the generic OnResponseListener, so the caller parses them.
	 */
	public void getReserveapiurl(Activity context, final OnResponseListener listener){
		reserveAPIURL = new ReserveAPIURLIml();
		reserveAPIURL.getReserveapiurl(context,listener);

	}

	/**
	 * Api.HIERARCHY is fixed here, so callers choose only the listener.
	 */
	public void getHierarchy(Activity context,final  MenuProductesListener listener){
		getProductes = new GetProductesImpl();
		getProductes.getHierarchy(context, Api.HIERARCHY, listener);
	}
	/**
	 * date is a String forwarded without parsing or any format check.
	 */
	public void getNotifications(Activity context,String date ,final NotificationProductesListener listener){

		getProductes = new GetProductesImpl();
		getProductes.getNotification(context, date, listener);
	}
	/**
	 * getOverView, getPhoto and getHighlight take the same productId and ResultBeanListener and
	 * call model methods of the same names.
	 */
	public void getOverView(Activity context,String productId ,final ResultBeanListener listener){
		getProductes = new GetProductesImpl();
		getProductes.getOverView(context, productId, listener);
	}
	public void getPhoto(Activity context,String productId ,final ResultBeanListener listener){
		getProductes = new GetProductesImpl();
		getProductes.getPhoto(context, productId, listener);
	}
	public void getHighlight(Activity context, String productId, final ResultBeanListener listener) {
		getProductes = new GetProductesImpl();
		getProductes.getHighlight(context, productId, listener);
	}

	private GetResourcesModelImpl getResourcess;
	public void getResourcesData(Activity context, OnResponseListener listener){
		// Creates its model inline, so the presenter keeps no reference to it after the call.
		new GetResourcesModelImpl().getResourcesData(context,listener);

	}


	/**
	 * Each accessory method replaces accyModel with a fresh AccyModelImpl and reports through
	 * OnResponseListener.
	 */
	public void getAccyCountry(Activity context, OnResponseListener listener) {
		accyModel  = new AccyModelImpl();
		accyModel.getAccyCountry(context, listener);
	}

	/**
	 * Forwards to getSearchSugest and passes the caller's list object on.
	 */
	public void getAccySearchItem(final Activity context,String countryCode,List<AccyFilterBean> list, String keyword, final OnResponseListener listener) {
		accyModel  = new AccyModelImpl();
		accyModel.getSearchSugest(context, countryCode,list, keyword, listener);
	}

	/**
	 * system is passed after keyword to getProducts.
	 */
	public void getAccyProducts(Activity context,String countryCode,List<AccyFilterBean> list,String keyword, final String system, OnResponseListener listener) {
		accyModel  = new AccyModelImpl();
		accyModel.getProducts(context, countryCode,list,keyword, system, listener);
	}

	public void getAccySolution(final Activity context,String country,final OnResponseListener listener){
		accyModel  = new AccyModelImpl();
		accyModel.getSolution(context, country, listener);

	}

	public void getAccyPhoto(Activity context, String cId, final OnResponseListener listener) {
		accyModel  = new AccyModelImpl();
		accyModel.getAccyPhoto(context, cId, listener);
	}

	/**
	 * Named getAccyData but calls getAccyInfo on the model.
	 */
	public void getAccyData(Activity context, String key, final OnResponseListener listener) {
		accyModel  = new AccyModelImpl();
		accyModel.getAccyInfo(context, key, listener);
	}

	/**
	 * cId goes to getAccyOverView, the last of the accessory requests.
	 */
	public void getAccyOverView(Activity context, String cId, final OnResponseListener listener) {
		accyModel  = new AccyModelImpl();
		accyModel.getAccyOverView(context, cId, listener);
	}
}
