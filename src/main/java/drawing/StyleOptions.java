package drawing;

/**
 * Look of a route-colour layer (map.view.RouteColors keeps one; no option is read yet).
 */
public class StyleOptions {
}
