/*
 * Retrofit declaration of the server's endpoints; each returns a Call<ResponseDTO> whose untyped
 * data the caller converts itself. Most calls post URL-encoded form fields under the snake_case
 * names the server reads. The five listing calls (members, work images, popups, notifications,
 * work videos) are plain GETs, and one complaint call is multipart so it can carry a file.
 */
package com.syrabex.bjp.retrofit;

import com.syrabex.bjp.model.ResponseDTO;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The server's calls. Every answer is a ResponseDTO; its message tells success from failure.
 */
public interface APIInterface {

    /**
     * Sends only the mobile number; as AccountTest shows, an unregistered number comes back with a
     * message the screen shows, and no OTP screen opens.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseDTO> doLogin(@Field("mobile_no") String mobile);

    /**
     * The same seven values RegisterActivity collects into RegisterDTO, each sent as text, pin
     * code included.
     */
    @FormUrlEncoded
    @POST("register")
    Call<ResponseDTO> doRegister(@Field("username") String username, @Field("mobile_no") String mobile,
                                 @Field("house_no") String houseNo, @Field("colony_name") String colony,
                                 @Field("land_mark") String landMark, @Field("city_name") String city,
                                 @Field("pin_code") String pinCode);

    /**
     * srno picks the work post whose comments are fetched; save_comment below posts to the same
     * srno with the commenter's mobile number.
     */
    @FormUrlEncoded
    @POST("image_comments")
    Call<ResponseDTO> getImageComment(@Field("srno") String srno);

    @FormUrlEncoded
    @POST("save_comment")
    Call<ResponseDTO> saveImageComment(@Field("mobile_no") String mobile, @Field("comment") String comment,
                                       @Field("srno") String srno);

    @FormUrlEncoded
    @POST("save_opinion")
    Call<ResponseDTO> saveOpinion(@Field("mobile_no") String mobile, @Field("title") String title,
                                  @Field("description") String description);

    @GET("main_members")
    Call<ResponseDTO> getMainMember();

    /**
     * Form version of a complaint: the image travels as a string field, not as a file part.
     */
    @FormUrlEncoded
    @POST("write_complaint")
    Call<ResponseDTO> writeComplaint(@Field("srno") String srno, @Field("name") String name,
                                     @Field("mobile_no") String mobile, @Field("complaint") String complaint,
                                     @Field("image") String image);

    /**
     * Multipart version with the same text fields as RequestBody parts plus one file part and its
     * name; a MultipartBody.Part carries its own part name, so its annotation has none.
     */
    @Multipart
    @POST("write_audio_complaint")
    Call<ResponseDTO> writeMyComplaint(@Part("srno") RequestBody srno, @Part("name") RequestBody name,
                                       @Part("mobile_no") RequestBody mobile, @Part("complaint") RequestBody complaint,
                                       @Part("image") RequestBody image, @Part MultipartBody.Part file,
                                       @Part("file_name") RequestBody fileName);

    @FormUrlEncoded
    @POST("my_complaints")
    Call<ResponseDTO> getMyComplaint(@Field("srno") String srno);

    @GET("work_images")
    Call<ResponseDTO> getWorkImage();

    @GET("popups")
    Call<ResponseDTO> getPopup();

    /**
     * popup_srno ties a redeem request to the popup that offered it.
     */
    @FormUrlEncoded
    @POST("save_redeem")
    Call<ResponseDTO> saveRedeem(@Field("name") String name, @Field("mobile_no") String mobile,
                                 @Field("popup_srno") String id);

    @GET("notifications")
    Call<ResponseDTO> getNotification();

    @GET("work_videos")
    Call<ResponseDTO> getWorkVideo();

    @FormUrlEncoded
    @POST("profile")
    Call<ResponseDTO> getProfileDetails(@Field("mobile_no") String mobile);

    /**
     * mobile_no selects the profile; unlike register, this also sends ward number, email and a
     * profile image string.
     */
    @FormUrlEncoded
    @POST("update_profile")
    Call<ResponseDTO> updateProfile(@Field("mobile_no") String mobile, @Field("full_name") String name,
                                    @Field("house_no") String houseNo, @Field("ward_no") String wardNo,
                                    @Field("colony_name") String colony, @Field("email") String email,
                                    @Field("city_name") String city, @Field("pin_code") String pinCode,
                                    @Field("profile_image") String profileImage);
}
