/*
 * Represents one menu entry for home-screen shortcuts or the grid, plus two local flags that drive
 * an add or delete badge. getVisiable and getResource turn those flags into a View visibility
 * constant and a drawable id for layouts to use. The static loadImageRoundCorner loads an icon URL
 * into an ImageView through Glide, with rounded corners and a fallback image.
 */
package com.wz.digital.wczd.model;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wz.digital.lib_common.utils.ImageUtils;
import com.wz.digital.wczd.R;

public class Menu extends BaseObservable {

/*菜单：用于首页快捷方式或九宫格，增加字段用于区分是否可以添加
*/

//  menuCode	菜单编码
//  menuIcon	icon编号:图片路径
//  menuId	主键id
//  menuTip	备注:tip
//  menuTitle	标题
//  menuUrl	url:url
//  typename	分类:1、考勤管理 2、工作圈 ......


    private String menuCode;
    private String menuIcon;
    private int menuId;
    private String menuTip;
    private String menuTitle;
    private String menuUrl;
    private String typename;
    /**
     * True selects the add badge and false the delete badge; the default is add.
     */
    private boolean isAdd = true;
    /**
     * Hidden by default. getVisiable maps true to VISIBLE and false to GONE, so a hidden badge
     * takes up no layout space.
     */
    private boolean isAddVisiable = false;

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setAddVisiable(boolean addVisiable) {
        isAddVisiable = addVisiable;

    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTip(String menuTip) {
        this.menuTip = menuTip;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public String getMenuTip() {
        return menuTip;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getTypename() {
        return typename;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isAddVisiable() {
        return isAddVisiable;
    }

    public int getVisiable() {
        return isAddVisiable ? View.VISIBLE : View.GONE;
    }

    /**
     * Returns the mipmap id of the badge chosen by isAdd. Changing either flag raises no change
     * notification, so a bound view updates only when its binding is evaluated again.
     */
    public int getResource() {
        return isAdd ? R.mipmap.ic_menu_add : R.mipmap.ic_menu_delete;
    }

    public  static void loadImageRoundCorner(ImageView iv , String url , int size){
        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(new RoundedCorners(ImageUtils.dip2px(iv.getContext(), 10)));
        // CenterCrop runs before RoundedCorners, so the image first fills the view and then has
        // its corners clipped. The size argument goes through ImageUtils.dip2px before it is used
        // as the corner radius.
        options = options.transform(new CenterCrop(),new RoundedCorners(ImageUtils.dip2px(iv.getContext(),size)));
        // The disk cache keeps both source and transformed images. The more icon shows while
        // loading and again if the load fails. dontAnimate turns off the crossfade when the image
        // arrives.
        Glide
                .with(iv.getContext()).load(url)
                .apply(options)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .placeholder(R.mipmap.ic_menu_more)//正在加载时的图片
                .error(R.mipmap.ic_menu_more)
                .into(iv);
    }
}
