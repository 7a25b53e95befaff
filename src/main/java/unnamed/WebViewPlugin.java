/*
 * The webview plug-in's host side: its instance manager, and the pigeon message handlers that
 * create native objects under the identifiers Dart gives.
 */
package unnamed;

public final class WebViewPlugin {
    public static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";
    public final ApiRegistrar wrapper = new ApiRegistrar();

    public WebViewPlugin(MessageLink messenger) {
        ApiHolder holder = new ApiHolder(wrapper);
        messenger.setHandler(PREFIX + "JavaScriptChannel.pigeon_defaultConstructor", new FlutterChannelHandler(1, holder));
        messenger.setHandler(PREFIX + "SslError.hasError", new FlutterChannelHandler(7, holder));
        messenger.setHandler(PREFIX + "WebStorage.instance", new FlutterChannelHandler(15, holder));
        messenger.setHandler(PREFIX + "WebViewClient.pigeon_defaultConstructor", new FlutterChannelHandler(18, holder));
        messenger.setHandler(PREFIX + "DownloadListener.pigeon_defaultConstructor", new TaggedCallback(26, holder));
    }
}
