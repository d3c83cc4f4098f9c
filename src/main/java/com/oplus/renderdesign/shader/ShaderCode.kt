/*
 * Builds GLSL ES 3.00 fragment and vertex shader source as strings from a few flags. The fragment
 * builder picks the sampler and inputs from the ShaderType and can multiply output alpha by a
 * uniform. The vertex builder chooses between texture coordinates, a four-corner color gradient or
 * per-vertex color. It always ends with the projection and view matrices from a shared std140
 * block. The outputs one builder declares must match the inputs of the other, so callers pair them
 * with the same textured and separateAlpha choices.
 */
package com.oplus.renderdesign.shader

import com.oplus.renderdesign.element.BaseElement.ShaderType

/**
 * 生成 shader 代码（片元 shader 与顶点 shader）
 */
object ShaderCode {

    fun buildFragmentShader(
        colorType: ShaderType,
        withAlpha: Boolean,
        separateAlpha: Boolean = false
    ): String {
        val builder = StringBuilder("#version 300 es\n")
        // OES and LOTTIE both sample an external texture, and samplerExternalOES in ESSL 3 needs
        // this extension.
        if (colorType == ShaderType.OES || colorType == ShaderType.LOTTIE) {
            builder.append("#extension GL_OES_EGL_image_external_essl3 : require\n")
        }

        builder.append("precision mediump float;\n")

        when (colorType) {
            ShaderType.TEXTURE -> {
                builder.append("uniform sampler2D u_texture_2D;\n")
                    .append("in vec2 v_texture_coord;\n")
            }
            ShaderType.COLOR -> {
                builder.append("in vec4 v_color;\n")
            }
            ShaderType.OES, ShaderType.LOTTIE -> {
                builder.append("uniform samplerExternalOES u_texture_2D;\n")
                    .append("in vec2 v_texture_coord;\n")

                if (separateAlpha) {
                    builder.append("in vec2 v_alpha_coord;\n")
                }
            }
            ShaderType.SPINE -> {
                builder.append("uniform sampler2D u_texture_2D;\n")
                    .append("in vec2 v_texture_coord;\n")
                    .append("in vec4 v_color;\n")
            }
            else -> Unit
        }

        if (withAlpha) {
            builder.append("uniform float u_alpha;\n")
        }
        builder.append("out vec4 fragColor;\n")

        builder.append("void main() {\n")

        // COLOR and SPINE are checked before separateAlpha, so the flag only affects the remaining
        // types. With separateAlpha, RGB comes from one sample and alpha from the red channel of a
        // second sample of the same texture.
        if (colorType == ShaderType.COLOR) {
            builder.append("fragColor = v_color;\n")
        } else if (colorType == ShaderType.SPINE) {
            builder.append("fragColor = v_color * texture(u_texture_2D, v_texture_coord);\n")
        } else if (separateAlpha) {
            builder.append("vec4 color = texture(u_texture_2D, v_texture_coord);\n")
                .append("vec4 alpha_color = texture(u_texture_2D, v_alpha_coord);\n")
                .append("fragColor = vec4(color.rgb, alpha_color.r);\n")
        } else {
            builder.append("fragColor = texture(u_texture_2D, v_texture_coord);\n")
        }

        // Global opacity: a texel alpha of 0.8 with u_alpha 0.5 gives 0.4.
        if (withAlpha) {
            builder.append("fragColor.a *= u_alpha;\n")
        }

        builder.append("}\n")
        return builder.toString()
    }

    fun buildVertexShader(
        textured: Boolean,
        useModel: Boolean = true,
        useRatio: Boolean = false,
        useUvMatrix: Boolean = false,
        hasVertexColor: Boolean = false,
        separateAlpha: Boolean = false
    ): String {
        val builder = StringBuilder("#version 300 es\n")
        if (textured) {
            builder.append("in vec2 a_texCoord;\n")
                .append("out vec2 v_texture_coord;\n")
            if (separateAlpha) {
                builder.append("out vec2 v_alpha_coord;\n")
            }
        } else {
            // Without a texture, the vertex shader computes a gradient from four corner colors
            // across a quad of u_width by u_height.
            builder.append("uniform vec4 u_color_lt;\n")
                .append("uniform vec4 u_color_lb;\n")
                .append("uniform vec4 u_color_rt;\n")
                .append("uniform vec4 u_color_rb;\n")
                .append("uniform float u_width;\n")
                .append("uniform float u_height;\n")
                .append("out vec4 v_color;\n")
        }
        if (hasVertexColor) {
            builder.append("in vec4 a_color;\n")
                .append("out vec4 v_color;\n")
        }
        builder.append("in vec3 a_position;\n")
        if (useUvMatrix) {
            builder.append("uniform mat4 uv_matrix;\n")
        }
        if (useModel) {
            builder.append("uniform mat4 u_model;\n")
        }
        // Projection and view come from a std140 uniform block named Matrices, so one buffer can
        // feed every program that declares it.
        builder.append("layout (std140) uniform Matrices {\n")
            .append("mat4 u_project;\n")
            .append("mat4 u_view;\n")
            .append("};\n")
        if (useRatio) {
            builder.append("uniform float u_ratio;\n")
            builder.append("uniform float u_move;\n")
        }
        builder.append("void main() {\n")

        if (useModel) {
            if (hasVertexColor) {
                // With vertex color, the z of a_position is dropped and set to 0.
                builder.append("gl_Position = u_model * vec4(a_position.xy, 0.0, 1.0);\n")
            } else {
                builder.append("gl_Position = u_model * vec4(a_position, 1.0);\n")
            }
        } else {
            if (hasVertexColor) {
                builder.append("gl_Position = vec4(a_position.xy, 0.0, 1.0);\n")
            } else {
                builder.append("gl_Position = vec4(a_position, 1.0);\n")
            }
        }
        // The model transform is applied first, then view, then projection.
        builder.append("gl_Position = u_project * u_view * gl_Position;\n")

        if (textured) {
            // useRatio takes precedence over useUvMatrix and separateAlpha. Example: u_ratio 0.5
            // and u_move 0.25 map u 1.0 to 0.75.
            if (useRatio) {
                builder.append("v_texture_coord = a_texCoord * vec2(u_ratio,1.0) + vec2(u_move,0.0);\n")
            } else if (useUvMatrix) {
                if (separateAlpha) {
                    // The frame holds alpha in its left half and color in its right half: u 0.2
                    // reads alpha at 0.1 and color at 0.6, both then transformed by uv_matrix.
                    builder.append("v_alpha_coord = (uv_matrix * vec4(a_texCoord.x * 0.5, a_texCoord.y, 0.0, 1.0)).xy;\n")
                    builder.append("v_texture_coord = (uv_matrix * vec4((a_texCoord.x + 1.0) * 0.5, a_texCoord.y, 0.0, 1.0)).xy;\n")
                } else {
                    builder.append("v_texture_coord = (uv_matrix * vec4(a_texCoord, 0.0, 1.0)).xy;\n")
                }
            } else if (separateAlpha) {
                // Same half split as above, without uv_matrix.
                builder.append("v_texture_coord = vec2((a_texCoord.x + 1.0) * 0.5, a_texCoord.y);\n")
                builder.append("v_alpha_coord = vec2(a_texCoord.x * 0.5, a_texCoord.y);\n")
            } else {
                builder.append("v_texture_coord = a_texCoord;\n")
            }
        } else {
            // Traced: x at -u_width/2 gives f 0 (left colors) and x at +u_width/2 gives f 1 (right
            // colors). y at -u_height/2 gives colorTop and +u_height/2 gives colorBottom, so the
            // quad is taken as centered on the origin.
            builder.append("float f = (a_position.x + u_width / 2.0) / u_width;\n")
                .append("vec4 colorTop = mix(u_color_lt, u_color_rt, f);\n")
                .append("vec4 colorBottom = mix(u_color_lb, u_color_rb, f);\n")
                .append("f = (a_position.y + u_height / 2.0) / u_height;\n")
                .append("v_color = mix(colorTop, colorBottom, f);\n")
        }

        if (hasVertexColor) {
            // Per-vertex color overrides any gradient value.
            builder.append("v_color = a_color;\n")
        }

        builder.append("}\n")
        return builder.toString()
    }
}
