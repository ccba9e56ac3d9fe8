/*
 * Holds the title, title link, text, image URL and link of one share. The fields are
 * package-private so that SharedView.share can copy them into the share parameters.
 */
package jalvador.cn.sharelibrary;

/**
 * 分享内容
 */
public class ShareViewDataSource {
    final String title;
    final String titleUrl;
    final String text;
    final String imageUrl;
    final String url;

    public ShareViewDataSource(String title, String titleUrl, String text, String imageUrl, String url) {
        this.title = title;
        this.titleUrl = titleUrl;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
    }
}
