/*
 * A tree that maps URIs to handlers, with one level for the scheme, one for the authority and one
 * for each path segment. register walks or grows the tree for a template and stores the handler at
 * its last node. match walks the same levels for a Uri and returns the handler where it stops, or
 * null. A "*" segment matches any single segment, "**" matches everything from there on, and an
 * authority containing "*" is tested as a wildcard host pattern.
 */
package com.getcapacitor;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import matcher.host.WildcardHostPattern;

public class RouteNode {

    static final Pattern
        PATH_SEPARATOR = Pattern.compile("/");

    private Object handler;
    /**
     * 0 is a literal, 1 a single-segment wildcard, 2 a rest-of-path wildcard and 3 a wildcard
     * host. -1 appears only on nodes made by the public constructor.
     */
    private int matchType;
    private ArrayList children;
    private String segment;

    public RouteNode(Object handler) {
        this.handler = handler;
        this.matchType = -1;
        this.children = new ArrayList();
        this.segment = null;
    }

    private RouteNode() {
        this(null);
    }

    public void register(String scheme, String authority, String pathTemplate, Object handler) {
        if (handler == null) {
            throw new IllegalArgumentException("Code can't be null");
        }

        String path = pathTemplate;
        String[] pathSegments;
        int segCount;

        if (path != null) {
            // Drops a leading slash so "/a/b" splits to [a, b] rather than starting with an empty
            // segment.
            if (!path.isEmpty() && path.charAt(0) == '/') {
                path = path.substring(1);
            }

            pathSegments = PATH_SEPARATOR.split(path);
        } else {
            pathSegments = null;
        }

        segCount = (pathSegments != null) ? pathSegments.length : 0;
        RouteNode node = this;

        // Index -2 is the scheme level and -1 the authority level, so scheme, authority and path
        // segments share one loop.
        for(int i = -2; i < segCount; i++) {
            String segment;
            if (i == -2) {
                segment = scheme;
            } else if (i == -1) {
                segment = authority;
            } else {
                segment = pathSegments[i];
            }

            ArrayList nodeChildren = node.children;
            int childrenCount = nodeChildren.size();

            int j;

            for(j = 0; j < childrenCount; ++j) {
                RouteNode child = (RouteNode)nodeChildren.get(j);
                // Reuses an existing child with the same segment text, so templates with a common
                // prefix share nodes; the child keeps the match type set when it was created.
                if (segment.equals(child.segment)) {
                    node = child;
                    break;
                }
            }

            if (j == childrenCount) {
                RouteNode child = new RouteNode();
                if (i == -1 && segment.contains("*")) {
                    child.matchType = 3;
                } else if (segment.equals("**")) {
                    child.matchType = 2;
                } else if (segment.equals("*")) {
                    child.matchType = 1;
                } else {
                    child.matchType = 0;
                }

                child.segment = segment;
                node.children.add(child);
                node = child;
            }
        }

        // Registering the same template again replaces the earlier handler.
        node.handler = handler;
    }

    public Object match(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        int segCount = pathSegments.size();
        // A URI with neither path segments nor an authority resolves to the root's own handler.
        if (segCount == 0 && uri.getAuthority() == null) {
            return this.handler;
        } else {
            RouteNode node = this;

            for (int i = -2; i < segCount; i++) {
                String segment;
                if (i == -2) {
                    segment = uri.getScheme();
                } else if (i == -1) {
                    segment = uri.getAuthority();
                } else {
                    segment = pathSegments.get(i);
                }

                if (node.children == null) {
                    break;
                }

                RouteNode nextNode = null;
                int nodesToIterate = node.children.size();

                // Children are tried in registration order and the first match wins, so a "*"
                // child added before a literal sibling hides that sibling.
                for (int j = 0; j < nodesToIterate; j++) {
                    RouteNode child = (RouteNode)node.children.get(j);

                    switch (child.matchType) {
                        case 0:
                            if (child.segment.equals(segment)) {
                                nextNode = child;
                            }
                            break;
                        case 1:
                            nextNode = child;
                            break;
                        case 2:
                            return child.handler;
                        case 3:
                            if (WildcardHostPattern.compile(child.segment).matches(segment)) {
                                nextNode = child;
                            }
                    }

                    if (nextNode != null) {
                        break;
                    }
                }

                // No child matched this level, so the whole match fails.
                if (nextNode == null) {
                    return null;
                }

                node = nextNode;
            }
            // All segments are consumed here. Intermediate nodes keep a null handler, so a URI
            // that stops at a prefix of a registered template gives null.
            return node.handler;

        }
    }

}
