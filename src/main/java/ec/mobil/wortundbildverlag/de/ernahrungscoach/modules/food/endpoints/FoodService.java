/*
 * Retrofit declarations of the food HTTP API. Methods that take a Callback run asynchronously and
 * return nothing, and FoodEndpoint wraps these in Observables. Methods that return an Observable
 * emit the parsed response body. Reads send their date string as If-Modified-Since, while delete
 * and favorite add send If-Unmodified-Since.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Entries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface FoodService {

	/**
	 * The body is sent as JSON. The Void callback means no response body is parsed.
	 */
	@Headers({"Content-Type: application/json"})
	@POST("/api/food/create")
	void create(@Body FoodCreate food, Callback<Void> cb);

	/**
	 * Callback form, so FoodEndpoint can recover from failures by reading the raw response.
	 */
	@GET("/api/foodgroup")
	@Headers({"Accept: application/json"})
	void getAllFoodGroups(@Header("If-Modified-Since") String modifiedSince,
                          Callback<Entries<FoodGroup>> cb);

	@GET("/api/foodgroup/{id}")
	@Headers({"Accept: application/json"})
	Observable<FoodGroup> getFoodGroup(@Path("id") long groupId,
									   @Header("If-Modified-Since") String modifiedSince);

	@GET("/api/food/{id}")
	@Headers({"Accept: application/json"})
	Observable<Food> getFood(@Path("id") String id,
							 @Header("If-Modified-Since") String modifiedSince);

    @GET("/api/food")
    @Headers({"Accept: application/json"})
    void getAllFoods(@Header("If-Modified-Since") String ifModifiedSince,
                     @Query("onlyBeverages") Boolean onlyBeverages, @Query("onlyCustom") Boolean onlyCustom,
                     @Query("offset") Integer offset, @Query("maxResults") Integer maxResults,
                     Callback<Entries<Food>> cb);

	/**
	 * Returns an Entries wrapper, which FoodEndpoint unwraps to a list.
	 */
	@GET("/api/foodgroup/{groupId}/foods")
	@Headers({"Accept: application/json"})
	Observable<Entries<Food>> getFoodsForFoodGroup(@Path("groupId") long foodGroupId,
												   @Header("If-Modified-Since") String modifiedSince);

	/**
	 * Uses the /portal prefix instead of /api and declares no Accept header.
	 */
	@GET("/portal/food/search")
	Observable<Entries<Food>> searchFoods(@Query("query") String query,
										  @Query("onlyBeverages") Boolean onlyBeverages);

	@GET("/portal/food/alternatives/{foodId}")
	Observable<Entries<Food>> getAlternatives(@Path("foodId") String foodId);

    /**
     * The path takes the string uuid, not the numeric id.
     */
    @DELETE("/api/food/delete/{id}")
    Observable<Void> delete(@Path("id") String id,
                            @Header("If-Unmodified-Since") String modifiedSince);

    /**
     * The food id is a boxed Long, and the header makes the add conditional on no change since the
     * given date.
     */
    @POST("/api/favorite/add/{foodId}")
    Observable<Void> markFavorite(@Path("foodId") Long id,
                                  @Header("If-Unmodified-Since") String modifiedSince);

    /**
     * Sends no precondition header, unlike markFavorite.
     */
    @DELETE("/api/favorite/remove/{foodId}")
    Observable<Void> unmarkFavorite(@Path("foodId") Long id);

    /**
     * Returns bare ids with no Entries wrapper.
     */
    @GET("/api/favorite")
    Observable<List<Long>> getAllFavoriteFoodsIds();

	/**
	 * The foods arrive in an Entries wrapper, unlike the id list above.
	 */
	@GET("/api/favorite/foods")
	Observable<Entries<Food>> getAllFavoriteFoods();
}
