// Stands in for DivKit's Div union (div-data) as DivTemplateResolver builds it from a DivEntityTemplate.
package unnamed

/**
 * Five kinds only; DivKit's union also has grid, tabs and more.
 */
sealed class DivResolved {
    class Text(val value: ResolvedValue) : DivResolved()
    class Image(val value: ResolvedValue) : DivResolved()
    class Container(val value: ResolvedValue) : DivResolved()
    class Gallery(val value: ResolvedValue) : DivResolved()
    class Separator(val value: ResolvedValue) : DivResolved()
}
