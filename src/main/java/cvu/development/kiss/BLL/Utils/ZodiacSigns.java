/*
 * An empty class: it declares no fields, constructors or methods.
 */
package cvu.development.kiss.BLL.Utils;

public class ZodiacSigns
{
}
